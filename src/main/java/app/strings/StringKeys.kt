package app.strings

/**
 * String constants; all fields are public mutable statics.
 */
object StringKeys {
    /**
     * An image tag (emoji and sticker images in the note HTML), matched non-greedily up to its
     * first '>'.
     */
    @JvmField
    var stripPattern: String = "<img.+?>"
}
