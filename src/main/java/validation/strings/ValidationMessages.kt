package validation.strings

/**
 * String holder (values as their readers need them); other members may be added by their readers.
 */
object ValidationMessages {
    @JvmField
    var stickersMismatch: String = "stickers(com.lannero.diary.database.Sticker.Sticker).\n Expected:\n"
}
