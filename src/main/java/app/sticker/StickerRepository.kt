package sticker

/**
 * Wraps a single StickerDao, exposed as stickerDAO, with no other state.
 */
class StickerRepository(val stickerDAO: StickerDao)
