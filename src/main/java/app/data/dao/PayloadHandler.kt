package app.data.dao

import app.diary.model.NoteTag

/**
 * The note-tag links repository.
 */
class PayloadHandler(@JvmField val dao: NoteTagDao) {

    /**
     * The links of one note.
     */
    fun getTagsByNote(noteId: Long): ArrayList<NoteTag> = dao.getTagsByNote(noteId)

    /**
     * The links of one tag (the query matches tagId).
     */
    fun getNoteTags(tagId: Long): ArrayList<NoteTag> = dao.getNoteTags(tagId)

    fun insertNoteTag(noteTag: NoteTag): Long = dao.insertNoteTag(noteTag)

    /**
     * Removes the link (the DAO's updateNoteTag deletes the row by id).
     */
    fun updateNoteTag(noteTag: NoteTag) = dao.updateNoteTag(noteTag)
}
