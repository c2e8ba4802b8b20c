/*
 * Holds backup screen state as LiveData: a progress value, a running flag, and the last internal
 * backup time read from shared preferences. getBackupHelper picks the Drive or Dropbox helper by a
 * stored preference, so both lateinit helpers must be assigned before it is called.
 * buildBackupFileName needs exportToDownloadsDate set first.
 */
package app.diary.model

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.backup.CloudBackupService
import app.backup.DropboxBackup
import app.backup.GoogleDriveBackup
import app.backup.PreferencesHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BackupViewModel(application: Application): AndroidViewModel(application) {
    companion object {
        /** Every internal-storage backup name starts with this; RestoreFileCallback accepts only these. */
        const val BACKUP_NAME_PREFIX = "LanneroBackup"
    }
    var progress = MutableLiveData<Int>(0)
    var preferences: PreferencesHelper = PreferencesHelper(application)
    /**
     * Starts at the stored time of the last internal backup (time 0 when there was none).
     */
    var lastBackupDate = MutableLiveData<Date>(Date(preferences.prefs.getLong("backupInternalStorageLastDate", 0)))
    var isBackupRunning = MutableLiveData<Boolean>()
    var backupUri: Uri = Uri.parse(String())
    var isImporting: Boolean = false
    var isExporting: Boolean = false
    lateinit var exportToDownloadsDate: Date

    lateinit var driveHelper: GoogleDriveBackup
    lateinit var dropboxHelper: DropboxBackup

    /**
     * Reads backup_agent from the app's default-named preferences file; drive returns driveHelper,
     * and any other value, including a missing one, returns dropboxHelper.
     */
    fun getBackupHelper(): CloudBackupService {
        val context = getApplication<Application>()
        val preferences = context.getSharedPreferences(
            context.packageName + "_preferences",
            Context.MODE_PRIVATE
        )
        val preferencesForReturningUsers = context.getSharedPreferences(
            "preferencesForReturningUsers",
            Context.MODE_PRIVATE)

        return when(preferences.getString("backup_agent", "")!!) {
            "drive" -> driveHelper
            "dropbox" -> dropboxHelper
            else -> dropboxHelper
        }
    }

    /**
     * The prefix is followed directly, with no separator, by exportToDownloadsDate as
     * day-month-year hours:minutes:seconds; isIOS picks the iOS prefix, otherwise
     * BACKUP_NAME_PREFIX.
     */
    fun buildBackupFileName(isIOS: Boolean): String {
        val sdf = SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault())
        return "${if (isIOS) "ExampleAppBackupAndroidToiOS" else BACKUP_NAME_PREFIX}${sdf.format(exportToDownloadsDate)}"
    }
}
