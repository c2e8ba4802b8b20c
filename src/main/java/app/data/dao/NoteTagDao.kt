/*
 * Declares the queries on links between notes and tags; insertNoteTag returns a Long for the
 * inserted row.
 */
package app.data.dao

import java.util.ArrayList
import app.diary.model.NoteTag

interface NoteTagDao {

    fun getNoteTags(noteId: Long): ArrayList<NoteTag>

    fun getTagsByNote(noteID: Long): ArrayList<NoteTag>

    fun updateNoteTag(noteBackground: NoteTag)

    fun insertNoteTag(noteBackground: NoteTag): Long

    fun deleteAllNoteTags()
}
