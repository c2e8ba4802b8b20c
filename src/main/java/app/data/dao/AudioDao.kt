package app.data.dao

import java.util.ArrayList
import app.diary.model.NoteFile

/**
 * getAudioByPath is declared non-null, unlike the nullable lookups in other DAOs.
 */
interface AudioDao {

    fun insertAudios(vararg audio: NoteFile)

    fun getAudiosForNote(noteId: Long): ArrayList<NoteFile>

    fun getAudioByPath(path: String): NoteFile

    fun deleteAudio(audio: NoteFile)
}
