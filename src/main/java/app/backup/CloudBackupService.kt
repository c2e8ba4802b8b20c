package app.backup

import android.content.Context
import com.lannero.diary.activity.MainActivity
import java.io.File
import v8.w_2

interface CloudBackupService {
    object RestoreDbPaths {
        @JvmStatic
        fun getRestoreDbFile(context: Context): File {
            // Resolves to restoreDB in the app's default databases directory, next to the files
            // directory. The restore file must live there so it sits beside the other databases.
            return File(context.filesDir.parent + "/databases/restoreDB")
        }
    }

    fun cancelPendingTask()
    fun downloadFile(file: File?, account: Any?): w_2<*>?
    fun getAccountEmail(account: Any?): String?
    fun getAccountName(account: Any?): String?
    fun getLastRestoreTime(appPreferences: PreferencesHelper?): Long
    fun getLocalBackupFile(context: Context?): File?
    fun prepareSync(): w_2<*>?
    fun restoreFromBackup(
        backupDbFile: File?,
        restoreShmFile: File?,
        restoreWalFile: File?,
        backupDbFileName: ArrayList<*>?,
        backupShmFileName: ArrayList<*>?,
        backupWalFileName: ArrayList<*>?,
        activity: MainActivity?
    ): w_2<*>?

    fun setLastRestoreTime(appPreferences: PreferencesHelper?, time: Long)
    fun uploadFiles(fileBackup: File?, shmBackup: File?, walBackup: File?, syncFile: File?): w_2<*>?
    fun deleteFiles(fileNames: List<*>?): w_2<*>?
    fun disconnect()
}
