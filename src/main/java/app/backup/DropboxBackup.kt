/*
 * Backs up and restores the diary database and its image, audio and movie folders through Dropbox.
 * Each remote job (upload, restore, delete, query, account lookup) is a callable run by Tasks.call
 * on one single-thread executor, so jobs run one after another off the main thread. Callers get a
 * Task and attach their own listeners. The token and settings live in the PreferencesHelper
 * preferences, and client is rebuilt from them on every access, so a token stored by
 * handleDropboxResult or cleared by disconnect applies to the next job.
 */
package app.backup

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.text.format.DateUtils
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.diary.model.BackupViewModel
import app.util.PreferenceUtils
import app.util.PreferenceUtils.putBoolean
import app.util.PreferenceUtils.putString
import com.lannero.diary.activity.MainActivity
import com.dropbox.core.DbxRequestConfig
import com.dropbox.core.android.Auth
import com.dropbox.core.http.HttpRequestor
import com.dropbox.core.http.StandardHttpRequestor
import com.dropbox.core.v2.DbxClientV2
import com.dropbox.core.v2.files.FileMetadata
import com.dropbox.core.v2.files.Metadata
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.gms.tasks.Tasks
import journal.notebook.memoir.write.diary.R
import java.io.File
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class DropboxBackup(activity: FragmentActivity) : CloudBackupService {
    /**
     * Held weakly so this object does not keep the activity alive; the !! reads below throw if the
     * activity has been collected.
     */
    val activityRef: WeakReference<FragmentActivity> = WeakReference(activity)
    val preferences: PreferencesHelper = PreferencesHelper(activity)
    /**
     * A single thread, so queued jobs never overlap and run in submission order.
     */
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Resolved on the first read of viewModel, scoped to the activity given to the constructor.
     */
    private val viewModelLazy: Lazy<BackupViewModel> = lazy {
        ViewModelProvider(activity).get(BackupViewModel::class.java)
    }
    val viewModel by viewModelLazy

    var pending = false

    val client: DbxClientV2
        get() {
            // A "dropbox_server" setting (host:port) points the client at a stand-in of the
            // Dropbox API on this machine, reached over plain http.
            val server = preferences.prefs.getString("dropbox_server", "")!!
            // An empty setting keeps the library's default requestor and its normal https hosts.
            val requestor = if (server.isNotEmpty()) LocalHttpRequestor(server) else StandardHttpRequestor.INSTANCE
            val requestConfig = DbxRequestConfig.newBuilder("dropbox/sample-app").withHttpRequestor(requestor).build()
            // A new client on every access, using whatever token is stored at that moment.
            return DbxClientV2(requestConfig, preferences.dropboxToken)
        }

    /**
     * A client built the same way as client.
     */
    fun createDropboxClient(): DbxClientV2 = client

    /**
     * The library's requestor, with every Dropbox host sent to the server (host:port) over http.
     */
    class LocalHttpRequestor(val server: String) : StandardHttpRequestor(StandardHttpRequestor.Config.DEFAULT_INSTANCE) {
        override fun prepRequest(url: String, headers: Iterable<HttpRequestor.Header>, streaming: Boolean): HttpURLConnection {
            return super.prepRequest(url.replaceFirst(Regex("^https://[^/]+"), "http://$server"), headers, streaming)
        }
    }

    // Always stores into this instance's preferences, whatever helper is passed in
    override fun setLastRestoreTime(preferences: PreferencesHelper, time: Long) {
        // Same key that getLastRestoreTime reads, so it returns the time recorded after an
        // automatic backup.
        this.preferences.prefs.edit().putLong("dropbox_last_backup", time).apply()
    }

    // Runs the automatic Dropbox backup when it is enabled
    override fun cancelPendingTask() {
        if (preferences.isAutoBackup("dropbox")) {
            val dbFile = File(activityRef.get()!!.getDatabasePath("diaryDB").absolutePath)
            val imageFolder = activityRef.get()!!.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            val audioFolder = activityRef.get()!!.applicationContext.getExternalFilesDir("Audio")
            val moviesFolder = activityRef.get()!!.getExternalFilesDir(Environment.DIRECTORY_MOVIES)
            // Uses the fixed name "auto_backup", unlike the timestamped name from uploadFiles.
            createBackupTask(dbFile, imageFolder, audioFolder, moviesFolder, "auto_backup")
                .addOnSuccessListener(TaskExecutors.MAIN_THREAD) {
                    // The toast appears only if the activity is still alive and is a MainActivity;
                    // the time is recorded either way.
                    val activity = activityRef.get() as? MainActivity
                    if (activity != null) Toast.makeText(
                        activity.baseContext,
                        activity.getString(R.string.backup_created),
                        Toast.LENGTH_SHORT
                    ).show()
                    setLastRestoreTime(preferences, System.currentTimeMillis())
                }
                .addOnFailureListener(BackupErrorHandler(this))
        }
    }

    override fun getAccountEmail(item: Any): String {
        // Throws ClassCastException unless item is a Metadata; the result is the entry's name.
        val dropboxEntry = item as Metadata
        return dropboxEntry.name
    }

    override fun uploadFiles(
        dbFile: File,
        imageFolder: File,
        audioFolder: File,
        moviesFolder: File
    ): Task<String> {
        // The name is day, abbreviated month in the device locale, year, then 24-hour hour, minute
        // and second, joined by hyphens. Two backups started in the same second get the same name.
        val dateFormat = SimpleDateFormat("dd-MMM-yyyy-HH-mm-ss", Locale.getDefault())
        val calendar = Calendar.getInstance()
        val backupName = dateFormat.format(calendar.getTime())
        return createBackupTask(dbFile, imageFolder, audioFolder, moviesFolder, backupName)
    }

    override fun getAccountName(item: Any): String {
        val dropboxEntry = item as FileMetadata
        // Falls back to "N/A" when the entry has no server time; otherwise gives a relative span
        // measured to the minute.
        return if (dropboxEntry.serverModified != null) {
            DateUtils.getRelativeTimeSpanString(dropboxEntry.serverModified.time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString()
        } else {
            "N/A"
        }
    }

    override fun downloadFile(file: File, fileMetadata: Any): Task<*> {
        // Queued on the shared executor behind any running upload or query.
        return Tasks.call(executor, RestoreDatabaseTask(fileMetadata, this, file))
    }

    override fun deleteFiles(folders: List<*>): Task<*> {
        return Tasks.call(executor, DeleteFoldersTask(folders, this))
    }

    override fun disconnect() {
        // Clears the login flag, token and email, so the next client is built with an empty token.
        putBoolean(preferences.prefs, "dropbox_login_enabled", false)
        putString(preferences.prefs, "dropbox_token", "")
        putString(preferences.prefs, "dropbox_mail", "")
        val activity = activityRef.get()
        if (activity != null) {
            // Closes the current screen first, then opens the Dropbox logout page in a browser.
            activity.onBackPressed()
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.dropbox.com/logout"))
            ContextCompat.startActivity(activityRef.get()!!, browserIntent, null)
        }
    }

    override fun getLocalBackupFile(context: Context): File {
        return CloudBackupService.RestoreDbPaths.getRestoreDbFile(context)
    }

    override fun getLastRestoreTime(preferences: PreferencesHelper): Long {
        // 0 when no backup time has been stored.
        return preferences.prefs.getLong("dropbox_last_backup", 0)
    }

    override fun prepareSync(): Task<*> {
        return Tasks.call(executor, QueryCallable(0, this))
    }

    override fun restoreFromBackup(
        photosDir: File,
        audiosDir: File,
        moviesDir: File,
        photosToRestore: ArrayList<String>,
        audiosToRestore: ArrayList<String>,
        videosToRestore: ArrayList<String>,
        activity: MainActivity
    ): Task<*> {
        return Tasks.call(executor, RestoreTask(photosToRestore, photosDir, this, activity, audiosToRestore, audiosDir, videosToRestore, moviesDir))
    }

    /**
     * Finishes a Dropbox sign-in started from the backup chooser: stores the token that
     * AuthActivity received, then looks up the account, whose email DropboxLinkHandler saves
     * before it opens the backup screen. Nothing happens when no token came back.
     */
    fun handleDropboxResult() {
        // Null when no sign-in result is available, and then nothing else runs.
        val token = Auth.getOAuth2Token()
        if (token != null) {
            // The token must be stored before the lookup, because the callable's client reads it
            // from preferences.
            PreferenceUtils.putString(preferences.prefs, "dropbox_token", token)
            Tasks.call(executor, GetCurrentAccountCallable(this))
                .addOnSuccessListener(TaskExecutors.MAIN_THREAD, CallbackAdapter(DropboxLinkHandler(this)))
                .addOnFailureListener(BackupErrorHandler(this))
        }
    }

    fun createBackupTask(
        dbFile: File,
        imageFolder: File?,
        audioFolder: File?,
        moviesFolder: File?,
        backupName: String
    ): Task<String> {
        // The folders may be null, since getExternalFilesDir can return null; uploadFiles always
        // passes non-null folders.
        return Tasks.call(executor, UploadBackupTask(dbFile, this, backupName, imageFolder, audioFolder, moviesFolder))
    }

    /** Every entry of the folder at [path], reading each page of the listing. */
    fun listAllEntries(path: String): List<Metadata> {
        val files = client.files()
        // listFolder returns only the first page; the loop follows the cursor while hasMore is
        // set. An empty folder gives an empty list.
        var result = files.listFolder(path)
        val entries = ArrayList<Metadata>(result.entries)
        while (result.hasMore) {
            result = files.listFolderContinue(result.cursor)
            entries.addAll(result.entries)
        }
        return entries
    }
}
