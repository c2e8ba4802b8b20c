package app.dialog

import android.os.Environment
import android.widget.Toast
import app.backup.BackupRestoreTask
import app.ui2.NoteListFragment
import java.io.File
import journal.notebook.memoir.write.diary.R

/**
 * Restores an iOS backup archive. It moves the current media aside, unzips the archive, then
 * either merges with or replaces the existing data.
 */
class RestoreFileCallback2(val fragment: RestoreFromIosDialog) :
    BackupRestoreTask.Callback {
    override fun onFileReady(backupFilePath: String?) {
        // A null path throws here, before any directory is moved and outside the try, so there is
        // no rollback or toast.
        val file = File(backupFilePath!!)

        // Rename the current media dirs with the old backup suffix, so they can be restored if the import fails
        val oldAudioDir =
            File(fragment.Y().getExternalFilesDir(null), "Audio")
        val oldPicturesDir =
            File(
                fragment.Y().getExternalFilesDir(null),
                Environment.DIRECTORY_PICTURES
            )
        val oldVideosDir =
            File(
                fragment.Y().getExternalFilesDir(null),
                Environment.DIRECTORY_MOVIES
            )
        val oldAudios =
            File(
                fragment.Y().getExternalFilesDir(null),
                "Audio" + fragment.t().getString(R.string.old_backup_file_suffix)
            )
        val oldPictures =
            File(
                fragment.Y().getExternalFilesDir(null),
                Environment.DIRECTORY_PICTURES + fragment.t().getString(R.string.old_backup_file_suffix)
            )
        val oldMovies =
            File(
                fragment.Y().getExternalFilesDir(null),
                Environment.DIRECTORY_MOVIES + fragment.t().getString(R.string.old_backup_file_suffix)
            )

        // These moves happen before the try so that any failure inside it can move them back.
        // renameTo returns false instead of throwing, so a missing or unmovable directory is
        // skipped silently.
        oldAudioDir.renameTo(oldAudios)
        oldPicturesDir.renameTo(oldPictures)
        oldVideosDir.renameTo(oldMovies)

        // Deletes the archive and moves the suffixed directories back to their original names. A
        // failed move back is not reported.
        fun rollbackDataOldToCurrent(oldAudios: File, oldAudioDir: File) {
            file.delete()
            oldAudios.renameTo(oldAudioDir)
            oldPictures.renameTo(oldPicturesDir)
            oldMovies.renameTo(oldVideosDir)
        }
        try {
            // Check if the name is same
            if (!we.p_2.f0(file.name, "QuillioBackupiOStoAndroid")) {
                throw Exception()
            }
            // Unzip backup file into current dir
            androidx.activity.k_2.k(
                file,
                File(
                    fragment.Y().getExternalFilesDir(null),
                    ""
                )
            )
            // Delete zip file
            fragment.internalStorageHelper.deleteRecursively(file)

            // With showPlaceholder, the unzipped media is copied into the suffixed (pre-import)
            // directories, which then take the current names, so old and imported media are kept
            // together. Otherwise the suffixed copies are dropped and clearAllData runs before the
            // import.
            if (fragment.restoreFromIosVM.showPlaceholder) {
                val unzippedAudios =
                    File(fragment.Y().getExternalFilesDir(null), "Audio")
                val unzippedPictures =
                    File(
                        fragment.Y().getExternalFilesDir(null),
                        Environment.DIRECTORY_PICTURES
                    )
                val unzippedMovies =
                    File(
                        fragment.Y().getExternalFilesDir(null),
                        Environment.DIRECTORY_MOVIES
                    )
                // Copy the unzipped media into the suffixed directories
                fragment.internalStorageHelper.copyDirectory(unzippedAudios.path, oldAudios.path)
                fragment.internalStorageHelper.copyDirectory(unzippedPictures.path, oldPictures.path)
                fragment.internalStorageHelper.copyDirectory(unzippedMovies.path, oldMovies.path)
                // Delete the unzipped dirs
                if (unzippedAudios.exists()) {
                    ne.c_2.L(unzippedAudios)
                }
                if (unzippedPictures.exists()) {
                    ne.c_2.L(unzippedPictures)
                }
                if (unzippedMovies.exists()) {
                    ne.c_2.L(unzippedMovies)
                }
                oldAudios.renameTo(unzippedAudios)
                oldPictures.renameTo(unzippedPictures)
                oldMovies.renameTo(unzippedMovies)
            } else {
                if (oldAudios.exists()) {
                    ne.c_2.L(oldAudios)
                }
                if (oldPictures.exists()) {
                    ne.c_2.L(oldPictures)
                }
                if (oldMovies.exists()) {
                    ne.c_2.L(oldMovies)
                }
                // Delete all old data
                fragment.clearAllData()
            }
            fragment.importJsonDatabase()
            fragment.d0(false, false)
            fragment.noteListVM.multiSelectMode.k(
                true
            )
            (Toast.makeText(
                fragment.Y(),
                fragment.t().getString(R.string.data_imported_toast),
                Toast.LENGTH_LONG
            ).show())
            fragment.fragmentHelper.f(NoteListFragment::class.java, null)
        } catch (exception: Exception) {
            rollbackDataOldToCurrent(oldAudios, oldAudioDir)
            (Toast.makeText(
                fragment.Y(),
                fragment.t().getString(R.string.invalid_file_toast),
                Toast.LENGTH_LONG
            ).show())
            fragment.d0(false, false)
        }
    }
}
