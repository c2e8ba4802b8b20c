package sticker

/**
 * Wraps a single StickerDao, exposed as dao, with no other state.
 */
class StickerRepository(@JvmField val dao: StickerDao) {

    fun deleteById(id: Long) = dao.deleteById(id)
}
