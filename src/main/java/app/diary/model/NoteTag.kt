package app.diary.model

/**
 * As a data class, equality and hashing compare id, noteId and tagId together.
 */
data class NoteTag(var id : Long, var noteId : Long, var tagId : Long)
