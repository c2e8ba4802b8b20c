/*
 * Passes each note-background call straight to the DAO given at construction, adding no caching,
 * checks or threading, so callers get the DAO's behaviour unchanged.
 */
package notebackground

/**
 * The note backgrounds repository.
 */
class NoteBackgroundRepository(@JvmField val dao: NoteBackgroundDao) {

    fun getBackgroundForNote(noteId: Long): NoteBackground? = dao.getBackgroundForNote(noteId)

    fun insert(noteBackground: NoteBackground): Long = dao.insert(noteBackground)

    fun update(noteBackground: NoteBackground) = dao.update(noteBackground)

    fun delete(noteBackground: NoteBackground) = dao.delete(noteBackground)
}
