package app.backup

import android.content.Context
import android.net.Uri
import android.os.AsyncTask
import android.provider.OpenableColumns
import java.io.File
import java.io.FileOutputStream

/**
 * Copies the backup archive the user picked (a content Uri) into the app's external files
 * directory under its own display name, off the main thread, then hands the copy's path to the
 * callback on the main thread (null when the copy failed).
 */
class BackupRestoreTask private constructor(
    context: Context,
    private val restoreCallback: RestoreCallback?,
    private val callback: Callback?
) : AsyncTask<Uri, Void, String>() {

    /** Internal-storage backups: restoreBackup gets the copied archive. */
    interface RestoreCallback {
        fun restoreBackup(inputFilePath: String?)
    }

    /** iOS imports: onFileReady gets the copied archive. */
    interface Callback {
        fun onFileReady(backupFilePath: String?)
    }

    private val appContext: Context = context.applicationContext

    constructor(context: Context, restoreCallback: RestoreCallback) : this(context, restoreCallback, null)

    constructor(context: Context, callback: Callback) : this(context, null, callback)

    override fun doInBackground(vararg uris: Uri?): String? {
        val uri = uris[0] ?: return null
        return try {
            val resolver = appContext.contentResolver
            var name: String? = null
            resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    name = cursor.getString(0)?.substringAfterLast('/')
                }
            }
            val file = File(appContext.getExternalFilesDir(null), name ?: uri.lastPathSegment?.substringAfterLast('/') ?: "backup.zip")
            resolver.openInputStream(uri)!!.use { input ->
                FileOutputStream(file).use { output -> input.copyTo(output) }
            }
            file.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun onPostExecute(result: String?) {
        super.onPostExecute(result)
        restoreCallback?.restoreBackup(result)
        callback?.onFileReady(result)
    }
}
