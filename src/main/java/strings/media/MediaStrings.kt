package strings.media

/**
 * String constants; all fields are public mutable statics.
 */
object MediaStrings {
    /**
     * MediaStore's file-path column.
     */
    @JvmField
    var pathColumn: String = "_data"
}
