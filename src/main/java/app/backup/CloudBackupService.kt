/*
 * Declares what a cloud backup provider must offer: account details, upload, download, restore and
 * deletion of the database file and media folders, and the last restore time. Operations that take
 * time return Play services Tasks rather than results.
 */
package app.backup

import android.content.Context
import com.lannero.diary.activity.MainActivity
import java.io.File
import com.google.android.gms.tasks.Task

interface CloudBackupService {
    object RestoreDbPaths {
        /**
         * JvmStatic lets Java callers reach getRestoreDbFile without going through the object
         * instance.
         */
        @JvmStatic
        fun getRestoreDbFile(context: Context): File {
            // Resolves to a databases folder beside filesDir, so a filesDir of /x/files gives
            // /x/databases/restoreDB.
            return File(context.filesDir.parent + "/databases/restoreDB")
        }
    }

    fun cancelPendingTask()
    fun downloadFile(file: File, account: Any): Task<*>
    fun getAccountEmail(account: Any): String
    fun getAccountName(account: Any): String
    fun getLastRestoreTime(appPreferences: PreferencesHelper): Long
    fun getLocalBackupFile(context: Context): File
    fun prepareSync(): Task<*>
    fun restoreFromBackup(
        photosDir: File,
        audiosDir: File,
        moviesDir: File,
        photosToRestore: ArrayList<String>,
        audiosToRestore: ArrayList<String>,
        videosToRestore: ArrayList<String>,
        activity: MainActivity
    ): Task<*>

    fun setLastRestoreTime(appPreferences: PreferencesHelper, time: Long)
    fun uploadFiles(dbFile: File, imageFolder: File, audioFolder: File, moviesFolder: File): Task<*>
    fun deleteFiles(fileNames: List<*>): Task<*>
    fun disconnect()
}
