/*
 * Declares the note-background reads and writes that NoteBackgroundDaoImpl runs on the
 * noteBackground table.
 */
package notebackground

interface NoteBackgroundDao {

    fun getBackgroundForNote(noteId: Long): NoteBackground?

    fun insert(noteBackground: NoteBackground): Long

    fun update(noteBackground: NoteBackground)

    fun delete(noteBackground: NoteBackground)

    fun deleteAllNoteBackgrounds()
}
