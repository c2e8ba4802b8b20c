/*
 * Passes each note-text-colour call straight to the DAO given at construction, adding no caching,
 * checks or threading, so callers get the DAO's behaviour unchanged.
 */
package notetextcolor

/**
 * The note text colours repository.
 */
class NoteTextColorRepository(@JvmField val dao: NoteTextColorDao) {

    fun getTextColorForNote(noteId: Long): NoteTextColor? = dao.getTextColorForNote(noteId)

    fun insert(noteTextColor: NoteTextColor): Long = dao.insert(noteTextColor)

    fun update(noteTextColor: NoteTextColor) = dao.update(noteTextColor)

    fun delete(noteTextColor: NoteTextColor) = dao.delete(noteTextColor)
}
