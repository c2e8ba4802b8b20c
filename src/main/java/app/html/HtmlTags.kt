package app.html

/**
 * String constants; all fields are public mutable statics.
 */
object HtmlTags {
    /**
     * Start of a closing tag; the tag letter and ">" follow.
     */
    @JvmField
    var CLOSE_PREFIX: String = "</"
}
