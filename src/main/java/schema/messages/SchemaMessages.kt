package schema.messages

/**
 * String holder (values as their readers need them); other members may be added by their readers.
 */
object SchemaMessages {
    @JvmField
    var tableMismatch: String = "noteTextColor(com.lannero.diary.database.NoteTextColor.NoteTextColor).\n Expected:\n"
}
