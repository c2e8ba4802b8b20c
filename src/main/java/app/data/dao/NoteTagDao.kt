package app.data.dao

import java.util.ArrayList
import app.diary.model.NoteTag
import app.diary.model.Tag

interface NoteTagDao {

    fun getNoteTags(noteId: Long): ArrayList<NoteTag>

    /**
     * Both the returned list and its elements may be null.
     */
    fun getTagsByNote(noteID: Long): ArrayList<Tag?>?

    fun updateNoteTag(noteBackground: NoteTag)

    fun insertNoteTag(noteBackground: NoteTag): Long

    fun deleteAllNoteTags()
}
