package app.strings.encoded

/**
 * String holder (values as their readers need them); other members may be added by their readers.
 */
object EncodedStrings {
    @JvmField
    var noteFileLabel: String = "NoteFile(fileId="
}
