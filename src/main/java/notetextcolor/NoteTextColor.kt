package notetextcolor

/**
 * The text colour chosen for one note (table noteTextColor). An id of 0 lets the database pick
 * one on insert.
 */
data class NoteTextColor(@JvmField var id: Long, @JvmField var noteId: Long, @JvmField var color: String)
