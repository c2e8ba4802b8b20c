/*
 * Backs the app's diary database and its photo, audio and video folders up to the Google Drive
 * app-data space, and lists, restores and deletes those backups. requestSignIn starts Google
 * sign-in, and SignInSuccessHandler then builds driveService and sets signedIn. The public
 * operations wrap callables on one single-thread executor and return Play Services Tasks, so Drive
 * work runs off the main thread, one job at a time, in the order it was submitted. Those callables
 * call back into the helpers here. syncFolder finds or creates a named folder, and uploadDirectory
 * uploads only the local files whose names the folder lacks.
 */
package app.backup

import android.content.Context
import android.os.Environment
import android.text.format.DateUtils
import android.util.Log
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.diary.model.BackupViewModel
import com.lannero.diary.activity.MainActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.gms.tasks.Tasks
import com.google.api.client.http.FileContent
import com.google.api.services.drive.Drive
import com.google.api.services.drive.DriveScopes
import com.google.api.services.drive.model.FileList
import com.google.api.services.drive.model.File as DriveFile
import journal.notebook.memoir.write.diary.R
import app.util.PreferenceUtils
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Holds the activity only weakly, so a destroyed activity can be collected; every use either
 * null-checks activityRef.get() or asserts it with !!.
 */
class GoogleDriveBackup(activity: FragmentActivity) : CloudBackupService {

    lateinit var authClient: GoogleSignInClient
    /**
     * Stays null until SignInSuccessHandler assigns it, so any helper below that calls
     * driveService!! throws if it runs before sign-in.
     */
    @JvmField
    var driveService: Drive? = null
    var signedIn = false
    /**
     * Set when an auto backup had to wait for sign-in; SignInSuccessHandler reads it and reruns
     * cancelPendingTask.
     */
    var pendingSignIn = false
    val logTag = "Google Drive API"
    val activityRef: WeakReference<FragmentActivity> = WeakReference(activity)
    val preferences = PreferencesHelper(activity)
    /**
     * A single thread, so queued backups, restores and deletes never touch Drive at the same time.
     */
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    val viewModel: BackupViewModel by lazy {
        ViewModelProvider(activity)[BackupViewModel::class.java]
    }

    /**
     * Ignores the preferences argument and writes to this instance's own preferences under
     * "drive_last_backup", the key getLastRestoreTime reads.
     */
    override fun setLastRestoreTime(preferences: PreferencesHelper, lastRestoreTime: Long) {
        this.preferences.prefs.edit().putLong("drive_last_backup",lastRestoreTime).apply()
    }

    override fun cancelPendingTask() {
        // Acts only when auto backup is enabled for "drive". Without sign-in it launches the
        // sign-in flow and flags pendingSignIn, so the backup runs later from
        // SignInSuccessHandler.
        if (preferences.isAutoBackup("drive")) {
            if (!signedIn) {
                requestSignIn()
                pendingSignIn = true
            } else {
                val dbFile = File(activityRef.get()!!.getDatabasePath("diaryDB").absolutePath)
                val photosDir = activityRef.get()!!.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                val audiosDir = activityRef.get()!!.getExternalFilesDir("Audio")
                val videosDir = activityRef.get()!!.getExternalFilesDir(Environment.DIRECTORY_MOVIES)
                // Uses the fixed name "auto_backup", which uploadFile handles by updating an
                // existing file of that name in place rather than adding a new one.
                createBackupTask(dbFile,photosDir,audiosDir,videosDir,"auto_backup")
                    .addOnSuccessListener(TaskExecutors.MAIN_THREAD,CallbackAdapter { _: Any? ->
                        val activity = activityRef.get() as? MainActivity
                        // The toast appears only while the activity is still alive and is a
                        // MainActivity, but the time is recorded either way.
                        if (activity != null) {
                            Toast.makeText(activity.baseContext, activity.getString(
                                R.string.backup_created
                            ),Toast.LENGTH_SHORT).show()
                        }
                        setLastRestoreTime(preferences,System.currentTimeMillis())
                    })
                    .addOnFailureListener(app.listeners.CallbackAdapter(this))
            }
        }

    }

    /**
     * Returns the Drive file's name; a non-DriveFile item throws ClassCastException.
     */
    override fun getAccountEmail(item: Any): String {
        return (item as DriveFile).name
    }

    override fun uploadFiles(databaseFile: java.io.File, photosDir: java.io.File, audiosDir: java.io.File, moviesDir: java.io.File): Task<*> {

        // Builds a timestamp name in day-month-year-hour-minute-second order. Month abbreviations
        // follow the device locale, and two backups started in the same second get the same name.
        val simpleDateFormat =
            SimpleDateFormat("dd-MMM-yyyy-HH-mm-ss", Locale.getDefault())
        val filename = simpleDateFormat.format(Calendar.getInstance().time)

        return createBackupTask(databaseFile, photosDir, audiosDir, moviesDir, filename);
    }

    /**
     * Formats the file's modifiedTime relative to now at minute resolution, so a file modified
     * three minutes ago yields "3 minutes ago".
     */
    override fun getAccountName(item: Any): String {
        return DateUtils.getRelativeTimeSpanString(
            Date(
                (item as DriveFile).modifiedTime.value
            ).time,
            System.currentTimeMillis(),
            DateUtils.MINUTE_IN_MILLIS
        ).toString()
    }

    override fun downloadFile(
        backupDir: java.io.File,
        file: Any
    ) : Task<*>  = Tasks.call(
        executor,
        RestoreDatabaseCallable(
            this,
            file,
            backupDir
        )
    )
    override fun getLocalBackupFile(context: Context): java.io.File {
        return CloudBackupService.RestoreDbPaths.getRestoreDbFile(context)
    }

    override fun deleteFiles(list: List<*>): Task<*>{
        return Tasks.call(executor, DeleteFoldersCallable(list, this))
    }
    /**
     * Does nothing unless signed in. If the activity is gone, signOut still runs, but the stored
     * mail and signedIn stay unchanged.
     */
    override fun disconnect() {
        if (signedIn) {
            authClient.signOut()
            activityRef.get()?.let { activity ->
                PreferenceUtils.putString(preferences.prefs,"drive_mail","")
                signedIn = false
                activity.onBackPressed()
            }
        }
    }

    /**
     * Returns 0 when no backup time has been stored yet.
     */
    override fun getLastRestoreTime(preferences: PreferencesHelper): Long {
        return preferences.prefs.getLong("drive_last_backup",0)
    }

    override fun prepareSync(): Task<*>{
        return Tasks.call(executor, LoadDatabaseListCallable(this))
    }

    override fun restoreFromBackup(
        restoreImagesDir: java.io.File,
        restoreAudiosDir: java.io.File,
        restoreVideosDir: java.io.File,
        images: ArrayList<String>,
        audios: ArrayList<String>,
        videos: ArrayList<String>,
        mainActivity: MainActivity
    ): Task<*> {
        return Tasks.call(executor, RestoreFilesCallable(
            images,
            restoreImagesDir,
            this,
            mainActivity,
            audios,
            restoreAudiosDir,
            videos,
            restoreVideosDir
            ))
    }

    /**
     * Creates the folder inside appDataFolder and asks only for the id field, which is returned.
     */
    fun createFolder(name: String): String {
        val metadata = DriveFile()
            .setParents(listOf("appDataFolder"))
            .setMimeType("application/vnd.google-apps.folder")
            .setName(name)

        val googleFile: DriveFile = driveService!!.files().create(metadata).setFields("id").execute()
            ?: throw IOException("Null result when requesting folder creation.")

        return googleFile.id
    }
    /**
     * Looks across the whole appDataFolder space and returns the first match only, because the
     * page size is 1. Returns null when no folder has that name.
     */
    fun findFolderId(name: String): String? {
        val result = driveService!!.files().list()
            .setQ("mimeType='application/vnd.google-apps.folder' and name = '$name'")
            .setSpaces("appDataFolder")
            .setFields("nextPageToken, files(id, name, modifiedTime)")
            .setPageSize(1)
            .execute()

       return if(result.files.isNotEmpty()) result.files[0].id else null
    }
    /**
     * Keeps requesting pages, passing back each nextPageToken, until Drive returns none. It
     * collects every child of the folder with its id, name and modifiedTime.
     */
    fun listFiles(folderId: String): List<Any> {
        var pageToken: String? = null
        var files: FileList
        val allFiles = ArrayList<Any>()
        do {
            files = driveService!!.files().list()
                .setQ("'$folderId' in parents")
                .setSpaces("appDataFolder")
                .setFields("nextPageToken, files(id, name, modifiedTime)")
                .setPageToken(pageToken)
                .execute()
            for (file in files.files) {
                System.out.printf(
                    "Found file: %s (%s)\n",
                    file.name, file.id
                )
            }
            allFiles.addAll(files.files)
            pageToken = files.nextPageToken
        } while (pageToken != null)
        return allFiles
    }

    fun requestSignIn() {
        Log.d(logTag, "Requesting sign-in")

        // Asks for the email and the DRIVE_APPDATA scope, the same scope SignInSuccessHandler uses
        // for the Drive credential.
        val signInOptionsBuilder = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestScopes(Scope(DriveScopes.DRIVE_APPDATA))
        val signInOptions2 = signInOptionsBuilder.build()
        val activity = activityRef.get()
        if (activity != null) {
            // authClient is lateinit and is assigned only here; if the activity is already gone,
            // it stays unset and no sign-in starts. The result comes back to the activity's
            // onActivityResult with request code 101.
            authClient = GoogleSignIn.getClient(activity, signInOptions2)
            val intent = authClient.signInIntent
            activity.startActivityForResult(
                intent,
                101
            )
        }
    }

    fun createBackupTask(databaseFile: java.io.File, photosDir: java.io.File, audiosDir: java.io.File, moviesDir: java.io.File, filename:String): Task<*> {
        return Tasks.call(executor, BackupCallable(this, filename, databaseFile,
            photosDir, audiosDir, moviesDir))
    }
    /**
     * Compares by file name only, so a local file whose name already exists in the folder is
     * skipped even if its contents changed. Subdirectories are not descended into.
     */
    fun uploadDirectory(srcFolder: java.io.File, folderId : String, name : String) {
        val   files   = listFiles(folderId)



            for( file in srcFolder.listFiles()){
                if (!file.isDirectory) {
                    if (files.find { (it as DriveFile).name == file.name } == null ) {
                        // Picks the MIME type from the folder label: "photos" gives JPEG, "audios"
                        // gives MP3, and any other label gives MP4.
                        uploadFile(
                            folderId,
                            file.name,
                            file,
                            when(name) {
                                "photos" -> "image/jpeg"
                                "audios" -> "audio/mp3"
                                else -> "video/mp4"
                            }
                        )
                }
            }

        }
    }
    fun uploadFile(folderId: String, name : String  ,src: java.io.File, mimeType:String? ) {
        val localFile =  DriveFile()
        val mediaContent = FileContent(mimeType, src)
        // For "auto_backup" the lookup spans all of appDataFolder, not just folderId. The first
        // match is updated with empty metadata, so it keeps its name and parents and only its
        // content is replaced.
        if(name == "auto_backup") {
            val result = driveService!!.files().list()
                .setQ("name = '$name'")
                .setSpaces("appDataFolder")
                .setFields("nextPageToken, files(id, name, modifiedTime)")
                .setPageSize(1)
                .execute()
            val exist = if (result.files.isEmpty()) null else result.files[0].id
            // Overwrite the existing auto backup.
            if (exist != null) {
                val file = driveService!!.files().update(exist, localFile, 
                    mediaContent).setFields("id").execute()
                    ?: throw IOException("Null result when requesting file update.")
                return
            }
        }
        // Reached for every other name, or when no auto backup exists yet; each call creates a new
        // file under folderId.
        localFile.setName(name)

        localFile.setParents(listOf(folderId))

        val file2 = driveService!!.files().create(localFile, 
            mediaContent).setFields("id").execute()
            ?: throw IOException("Null result when requesting file create.")
    }

    /**
     * Reuses the folder if one with this name exists, otherwise creates it. So the first sync of
     * "photos" creates the folder and later syncs upload into that same one.
     */
    fun   syncFolder(srcFolder: java.io.File, name : String ) {
        findFolderId(name).let {
            if(!it.isNullOrEmpty())
                uploadDirectory(srcFolder,it,name)
             else uploadDirectory(srcFolder,
                 createFolder(name),
                 name
             )
        }

    }

}
