/*
 * Restores a backup archive. It first moves the live Audio, Pictures and Movies folders aside
 * under suffixed names, then unpacks the archive into the app's external files folder and runs the
 * restore. The set-aside folders are deleted and the app restarts only when every step succeeds.
 * Any exception inside the try block instead deletes the archive, puts the original folders back
 * and shows an error toast.
 */
package app.dialog

import app.util.ZipUtils
import android.os.Environment
import android.widget.Toast
import com.jakewharton.processphoenix.ProcessPhoenix
import app.backup.BackupRestoreTask
import app.backup.DataBackup
import java.io.File
import journal.notebook.memoir.write.diary.R
import app.util.RegexUtil

class RestoreFileCallback(val callerObject: RestoreBackupDialog) :
    BackupRestoreTask.RestoreCallback {

    override fun restoreBackup(inputFilePath: String?) {

        // The path is forced non-null outside the try block, so a null path throws before any
        // folder has been moved.
        val newRealBackupFile = File(inputFilePath!!)
        // The live Audio and Pictures folders. The suffixed folders below hold the current media
        // while the backup is unpacked.
        val audioFolder = File(
            callerObject.requireContext().getExternalFilesDir(null),
            "Audio"
        )
        val picturesFolder = File(
            callerObject.requireContext().getExternalFilesDir(null),
            Environment.DIRECTORY_PICTURES
        )
        // Each temporary name is the live folder name plus the same suffix resource, so the catch
        // block can rename it back exactly.
        val backupTempAudioFolder = File(
            callerObject.requireContext().getExternalFilesDir(null),
            "Audio" + callerObject.resources.getString(R.string.old_backup_file_suffix)
        )
        val backupTempMediaFolder = File(
            callerObject.requireContext().getExternalFilesDir(null),
            Environment.DIRECTORY_PICTURES + callerObject.resources.getString(R.string.old_backup_file_suffix)
        )
        val backupTempVideoFolder = File(
            callerObject.requireContext().getExternalFilesDir(null),
            Environment.DIRECTORY_MOVIES + callerObject.resources.getString(R.string.old_backup_file_suffix)
        )

        // Move the current media folders aside before unpacking the backup
        audioFolder.renameTo(backupTempAudioFolder)
        picturesFolder.renameTo(backupTempMediaFolder)
        // The Movies folder is built inline here and again in the catch block, not held in a
        // variable like the other two.
        File(callerObject.requireContext().getExternalFilesDir(null), Environment.DIRECTORY_MOVIES).renameTo(backupTempVideoFolder)

        // Rejects any file whose name lacks the backup prefix. For example, an archive that has
        // been renamed throws here and goes straight to the catch block, before anything is
        // unpacked.
        val backupIntegrityChecker: (String) -> Unit = { backupName ->
            if (!backupName.contains(app.diary.model.BackupViewModel.BACKUP_NAME_PREFIX)) {
                throw Exception()
            }
        }

        try {
            backupIntegrityChecker(newRealBackupFile.name)
            // The archive is unpacked into the root of the external files folder, so its entries
            // recreate the live media folders moved aside above.
            ZipUtils.unzip(
                newRealBackupFile,
                File(callerObject.requireContext().getExternalFilesDir(null), "")
            )
            // The backup date is parsed from the archive's file name, so this step relies on that
            // name keeping its date pattern.
            callerObject.backupVM.exportToDownloadsDate =
                RegexUtil.extractDate(newRealBackupFile.name)

            // The archive is deleted once it has been unpacked, so it cannot be restored a second
            // time from the same path.
            DataBackup.deleteRecursively(newRealBackupFile)

            callerObject.backupFileHelper.restoreAll()
            // The set-aside folders are deleted only once unpacking and restoring have succeeded.
            // A failure before this point keeps them for the catch block.
            if (backupTempAudioFolder.exists())
                backupTempAudioFolder.deleteRecursively()
            if (backupTempMediaFolder.exists())
                backupTempMediaFolder.deleteRecursively()
            if (backupTempVideoFolder.exists())
                backupTempVideoFolder.deleteRecursively()

            DataBackup.deleteRecursively(
                File(
                    callerObject.requireContext().getExternalFilesDir(null),
                    callerObject.backupVM.buildBackupFileName(false)
                )
            )
            // Sets a flag in preferences before the restart so that the new process can show the
            // restore toast.
            callerObject.internalStorageHelper.prefs.edit()
                .putBoolean("shouldShowBackupToast", true).apply()
            // Stores the literal string "javaClass" as the last displayed fragment.
            callerObject.internalStorageHelper.setLastDisplayedFragment("javaClass")

            ProcessPhoenix.triggerRebirth(callerObject.requireContext())
        } catch (exceptionCaught: Exception) {
            // Put the original folders back when the backup could not be restored
            DataBackup.deleteRecursively(newRealBackupFile)
            // The live folder, possibly half unpacked, is deleted only when its set-aside copy
            // exists; the copy is then renamed back to the live name.
            if (backupTempAudioFolder.exists()) audioFolder.deleteRecursively()
            backupTempAudioFolder.renameTo(audioFolder)
            if (backupTempMediaFolder.exists()) picturesFolder.deleteRecursively()
            backupTempMediaFolder.renameTo(picturesFolder)
            if (backupTempVideoFolder.exists()) File(callerObject.requireContext().getExternalFilesDir(null), Environment.DIRECTORY_MOVIES).deleteRecursively()
            backupTempVideoFolder.renameTo(File(callerObject.requireContext().getExternalFilesDir(null), Environment.DIRECTORY_MOVIES))
            Toast.makeText(
                callerObject.requireContext(),
                callerObject.resources.getString(R.string.invalid_file_toast), Toast.LENGTH_LONG
            ).show()
            // The dialog closes after the error toast, and no restart happens on this path.
            callerObject.dismiss()
        }

    }
}
