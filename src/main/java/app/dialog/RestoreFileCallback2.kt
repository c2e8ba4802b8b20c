/*
 * Imports an iOS-to-Android backup archive once its path is ready. The current Audio, Pictures and
 * Movies directories are first moved aside under suffixed names. The file name is checked, the
 * archive is unzipped into the external files dir, and the zip is deleted. Inside one database
 * transaction, the code either merges old and new media (showPlaceholder) or clears all data, then
 * imports the JSON database. On success it commits, drops leftover suffixed dirs, reloads notes
 * and navigates. Any exception ends the transaction without committing, moves the media dirs back
 * and shows the invalid-file toast.
 */
package app.dialog

import app.util.ZipUtils
import android.os.Environment
import android.widget.Toast
import app.backup.BackupRestoreTask
import app.backup.DataBackup
import app.ui2.NoteListFragment
import com.lannero.diary.database.AppDatabase
import java.io.File
import journal.notebook.memoir.write.diary.R

class RestoreFileCallback2(val fragment: RestoreFromIosDialog) :
    BackupRestoreTask.Callback {
    override fun onFileReady(backupFilePath: String?) {
        // A null path throws NullPointerException before any directory is moved and outside the
        // try, so no rollback or toast follows.
        val file = File(backupFilePath!!)

        // Rename the current media dirs with the old backup suffix, so they can be restored if the import fails
        val oldAudioDir =
            File(fragment.requireContext().getExternalFilesDir(null), "Audio")
        val oldPicturesDir =
            File(
                fragment.requireContext().getExternalFilesDir(null),
                Environment.DIRECTORY_PICTURES
            )
        val oldVideosDir =
            File(
                fragment.requireContext().getExternalFilesDir(null),
                Environment.DIRECTORY_MOVIES
            )
        val oldAudios =
            File(
                fragment.requireContext().getExternalFilesDir(null),
                "Audio" + fragment.resources.getString(R.string.old_backup_file_suffix)
            )
        val oldPictures =
            File(
                fragment.requireContext().getExternalFilesDir(null),
                Environment.DIRECTORY_PICTURES + fragment.resources.getString(R.string.old_backup_file_suffix)
            )
        val oldMovies =
            File(
                fragment.requireContext().getExternalFilesDir(null),
                Environment.DIRECTORY_MOVIES + fragment.resources.getString(R.string.old_backup_file_suffix)
            )

        // renameTo returns false instead of throwing when the source is absent, and the results
        // are ignored, so a missing media dir simply gets no suffixed copy.
        oldAudioDir.renameTo(oldAudios)
        oldPicturesDir.renameTo(oldPictures)
        oldVideosDir.renameTo(oldMovies)

        // Deletes the zip, then for each media type with a suffixed copy, wipes whatever now holds
        // the current name and renames the copy back. A type with no suffixed copy keeps its
        // current dir. Audio paths come in as parameters, while the picture and movie paths are
        // captured from onFileReady.
        fun rollbackDataOldToCurrent(oldAudios: File, oldAudioDir: File) {
            file.delete()
            if (oldAudios.exists()) oldAudioDir.deleteRecursively()
            oldAudios.renameTo(oldAudioDir)
            if (oldPictures.exists()) oldPicturesDir.deleteRecursively()
            oldPictures.renameTo(oldPicturesDir)
            if (oldMovies.exists()) oldVideosDir.deleteRecursively()
            oldMovies.renameTo(oldVideosDir)
        }
        // Fetched before the try so the catch can check inTransaction on it.
        val database = AppDatabase.getDatabase(fragment.requireContext())
        try {
            // Check if the name is same
            if (!file.name.contains("QuillioBackupiOStoAndroid")) {
                // The bare exception goes to the catch, which restores the renamed dirs and shows
                // the invalid-file toast.
                throw Exception()
            }
            // Unzip backup file into current dir
            ZipUtils.unzip(
                file,
                File(
                    fragment.requireContext().getExternalFilesDir(null),
                    ""
                )
            )
            // Delete zip file
            DataBackup.deleteRecursively(file)

            // Clearing and importing the notes form one transaction, so a failed import keeps them.
            database.beginTransaction()
            // With showPlaceholder, the unzipped media is copied into the suffixed (pre-import)
            // directories, which then take the current names, so old and imported media are kept
            // together. Otherwise clearAllData runs before the import, and the suffixed copies are
            // dropped once it succeeds.
            if (fragment.drawingViewModel.showPlaceholder) {
                // These are the same paths as oldAudioDir and the other current dirs; since the
                // originals were moved aside, they now hold only unzipped content.
                val unzippedAudios =
                    File(fragment.requireContext().getExternalFilesDir(null), "Audio")
                val unzippedPictures =
                    File(
                        fragment.requireContext().getExternalFilesDir(null),
                        Environment.DIRECTORY_PICTURES
                    )
                val unzippedMovies =
                    File(
                        fragment.requireContext().getExternalFilesDir(null),
                        Environment.DIRECTORY_MOVIES
                    )
                // Copy the unzipped media into the suffixed directories
                DataBackup.copyDirectory(unzippedAudios.path, oldAudios.path)
                DataBackup.copyDirectory(unzippedPictures.path, oldPictures.path)
                DataBackup.copyDirectory(unzippedMovies.path, oldMovies.path)
                // Delete the unzipped dirs
                if (unzippedAudios.exists()) {
                    unzippedAudios.deleteRecursively()
                }
                if (unzippedPictures.exists()) {
                    unzippedPictures.deleteRecursively()
                }
                if (unzippedMovies.exists()) {
                    unzippedMovies.deleteRecursively()
                }
                // The suffixed dirs, now holding old and imported media, take the current names.
                // After this the suffixed paths no longer exist, so the cleanup below finds
                // nothing there to delete.
                oldAudios.renameTo(unzippedAudios)
                oldPictures.renameTo(unzippedPictures)
                oldMovies.renameTo(unzippedMovies)
            } else {
                // Delete all old data
                fragment.clearAllData()
            }
            // If this throws, setTransactionSuccessful has not run, so endTransaction in the catch
            // discards the transaction's writes.
            fragment.importJsonDatabase()
            database.setTransactionSuccessful()
            database.endTransaction()
            // Reached only after the commit; on the clearAllData path the suffixed dirs still hold
            // pre-import media and are discarded here.
            if (oldAudios.exists()) {
                oldAudios.deleteRecursively()
            }
            if (oldPictures.exists()) {
                oldPictures.deleteRecursively()
            }
            if (oldMovies.exists()) {
                oldMovies.deleteRecursively()
            }
            fragment.dismiss()
            fragment.colorViewModel.reloadNotes.value = true
            (Toast.makeText(
                fragment.requireContext(),
                fragment.resources.getString(R.string.data_imported_toast),
                Toast.LENGTH_LONG
            ).show())
            fragment.fragmentHelper.f(NoteListFragment::class.java, null)
        } catch (exception: Exception) {
            // The failure may come before beginTransaction, such as a wrong name or an unzip
            // error, when no transaction is open to end.
            if (database.inTransaction()) database.endTransaction()
            rollbackDataOldToCurrent(oldAudios, oldAudioDir)
            (Toast.makeText(
                fragment.requireContext(),
                fragment.resources.getString(R.string.invalid_file_toast),
                Toast.LENGTH_LONG
            ).show())
            // The dialog is dismissed on failure too, after the media dirs are restored.
            fragment.dismiss()
        }
    }
}
