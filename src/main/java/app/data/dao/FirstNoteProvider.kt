package app.data.dao

import androidx.lifecycle.LiveData
import app.diary.model.Note

/**
 * The notes repository. The four live lists are the four sort orders: allNotes by date
 * descending, noteFlow by date ascending, noteCount by title ascending, noteTitles by title
 * descending.
 */
class FirstNoteProvider(@JvmField val dao: NoteDao) {

    /**
     * The same DAO as dao, under the name the list screen uses.
     */
    val source: NoteDao
        get() = dao

    val allNotes: LiveData<List<Note>> = dao.getLiveNotes()

    val noteFlow: LiveData<List<Note>> = dao.getNotesFlow()

    val noteCount: LiveData<List<Note>> = dao.getNoteCount()

    val noteTitles: LiveData<List<Note>> = dao.getNoteTitles()

    val allNotesList: ArrayList<Note>
        get() = dao.getAllNotesList()

    /**
     * This returns the first note from getNotes(), or null when that result is null or empty.
     */
    val firstNote: Note?
        get() {
            val notes = dao.getNotes()
            return if (notes != null && notes.isNotEmpty()) notes[0] else null
        }

    fun getNoteById(id: Long): Note? = dao.getNoteById(id)

    fun updateNote(note: Note) = dao.updateNote(note)

    fun delete(note: Note) = dao.deleteNote(note)
}
