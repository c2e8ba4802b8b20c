/*
 * Links a note id to a tag id under its own id.
 */
package app.diary.model

data class NoteTag(@JvmField var id : Long, @JvmField var noteId : Long, @JvmField var tagId : Long)
