/*
 * Receives the note list as an untyped value, collects the media paths of every note into picture,
 * video and audio lists, and sizes the restore dialog's progress bar from them. It then passes the
 * lists and the three external media folders to the backup helper's restore. When that task
 * succeeds, the result goes to RestoreCompleteCallback.
 */
package app.dialog

import android.os.Environment
import android.widget.ProgressBar
import com.lannero.diary.activity.MainActivity
import journal.notebook.memoir.write.diary.R
import kotlin.jvm.internal.Ref
import app.diary.model.Note

class BackupFilesCollector(
    val callerObject: RestoreBackupDialog,
    val entriesListSize: Ref.IntRef
) : Function1<Any?, Unit> {
    override fun invoke(output: Any?) {
        val allNotes = output as List<Note>

        val pictureFilePaths = ArrayList<String>()
        val audioFilePaths = ArrayList<String>()
        val videoFilePaths = ArrayList<String>()

        allNotes.forEach { note ->
            callerObject.importViewModel.getEntriesForNote(note.id).forEach { pictureEntry ->
                if (pictureEntry.path.contains("mp4"))
                    videoFilePaths.add(pictureEntry.path)
                else
                    pictureFilePaths.add(pictureEntry.path)
            }

            // Audio paths are collected only when the shared counter is above 2. Because the
            // counter is read at invoke time, the caller may change it after building this object.
            if (entriesListSize.element > 2) {
                callerObject.audioViewModel.getAudiosForNote(note.id)
                    .forEach { audioEntry ->
                        audioFilePaths.add(audioEntry.path)
                    }
            }
        }

        // The maximum counts pictures and audio but not videos, and UploadProgressCallback
        // computes its percentage against this value.
        callerObject.dialogView.findViewById<ProgressBar>(R.id.uploadProgress).max =
            pictureFilePaths.size + audioFilePaths.size

        val doneSignal = callerObject.backupVM.getBackupHelper().restoreFromBackup(
            (callerObject.requireActivity() as MainActivity).getExternalFilesDir(Environment.DIRECTORY_PICTURES),
            (callerObject.activity as MainActivity).getExternalFilesDir("Audio"),
            (callerObject.requireActivity() as MainActivity).getExternalFilesDir(Environment.DIRECTORY_MOVIES),
            pictureFilePaths,
            audioFilePaths,
            videoFilePaths,
            callerObject.activity as MainActivity
        )
        doneSignal.addOnSuccessListener { RestoreCompleteCallback(callerObject).invoke(it) }

    }
}
