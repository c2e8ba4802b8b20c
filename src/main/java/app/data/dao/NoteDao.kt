/*
 * Declares the note queries that the repositories call: plain lists and single rows for one-off
 * reads, and LiveData lists for screens that observe changes. getNotes is declared nullable, while
 * getNoteById is declared non-null.
 */
package app.data.dao

import java.util.ArrayList
import java.util.Date
import androidx.lifecycle.LiveData
import app.diary.model.Note

interface NoteDao {

    fun getNotes(): ArrayList<Note>?

    fun getAllNotesList(): ArrayList<Note>

    fun getNotesBetween(dateFrom: Date?, dateTo: Date?): ArrayList<Note>

    fun getNoteById(id: Long): Note

    fun insertNote(note: Note?): Long

    fun updateNotes(vararg note: Note?)

    fun updateNote(note: Note?)

    fun deleteNote(note: Note?)

    fun deleteAllNotes()

    //// Live Data

    fun searchNotes(searchText: String?): LiveData<List<Note>>

    fun getLiveNotes(): LiveData<List<Note>>

    fun getNoteCount(): LiveData<List<Note>>

    fun getNoteTitles(): LiveData<List<Note>>

    fun getNotesFlow(): LiveData<List<Note>>
}
