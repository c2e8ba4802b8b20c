package res.strings

/**
 * String constants; all fields are public mutable statics.
 */
object Strings {
    @JvmField
    var lastNoteTextKey: String = "textForNoteFragment"
}
