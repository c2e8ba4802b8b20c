package sticker

/**
 * Wraps a single StickerDao, exposed as stickerDAO, with no other state.
 */
class StickerRepository(val stickerDAO: StickerDao)
{

    /**
     * The same DAO as stickerDAO, under the name callers use.
     */
    @JvmField
    val dao: StickerDao = stickerDAO

    fun deleteById(id: Long) = dao.deleteById(id)
}
