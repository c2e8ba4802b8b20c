/*
 * Forwards each audio call straight to the given AudioDao; insertAudios spreads its vararg array
 * so that every recording is passed on.
 */
package app.data.dao

import app.diary.model.NoteFile

/**
 * The voice recordings repository (audio table).
 */
class CompositeSignalHandler(@JvmField val dao: AudioDao) {

    fun getAudioByPath(path: String): NoteFile? = dao.getAudioByPath(path)

    fun deleteAudio(audio: NoteFile) = dao.deleteAudio(audio)

    fun getAudiosForNote(noteId: Long): ArrayList<NoteFile> = dao.getAudiosForNote(noteId)

    fun insertAudios(vararg audio: NoteFile) = dao.insertAudios(*audio)
}
