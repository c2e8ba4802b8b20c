package strings.html

/**
 * String constants; all fields are public mutable statics.
 */
object HtmlStrings {
    /**
     * The end of an emoji image tag followed by a space, so the image is parsed as a word of its
     * own.
     */
    @JvmField
    var heightReplacement: String = "height=\"30\"> "
}
