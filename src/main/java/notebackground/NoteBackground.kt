package notebackground

/**
 * The background chosen for one note (table noteBackground). An id of 0 lets the database pick
 * one on insert.
 */
data class NoteBackground(@JvmField var id: Long, @JvmField var noteId: Long, @JvmField var name: String)
