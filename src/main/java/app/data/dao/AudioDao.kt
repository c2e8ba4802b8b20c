package app.data.dao

import java.util.ArrayList
import app.diary.model.NoteFile

/**
 * getAudioByPath gives null when no row has the path.
 */
interface AudioDao {

    fun insertAudios(vararg audio: NoteFile)

    fun getAudiosForNote(noteId: Long): ArrayList<NoteFile>

    fun getAudioByPath(path: String): NoteFile?

    fun deleteAudio(audio: NoteFile)
}
