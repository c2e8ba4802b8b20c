package app.valrivel

import android.os.Handler
import android.widget.Toast
import java.io.File
import journal.notebook.memoir.write.diary.R
import java.util.Date

/**
 * Builds the Android-to-iOS export off the main thread: the notes JSON file and copies of the
 * pictures, audio and videos go into the iOS backup folder, which exportBackup zips into
 * Downloads. Idle is set back on the main thread afterwards.
 */
class ExportRunnable(val fragment: IosDataTransferFragment, val file: File, val handler: Handler) : Runnable {
    override fun run() {
        val helper = fragment.helper
        helper.backupViewModel.exportToDownloadsDate = Date()
        val folder = File(
            helper.context.applicationContext.getExternalFilesDir(null),
            helper.backupViewModel.buildBackupFileName(true)
        )
        if (!folder.exists()) folder.mkdirs()
        try {
            file.copyTo(File(folder, file.name), true)
            helper.backupPictures(true)
            helper.backupAudio(true)
            helper.backupVideos(true)
            helper.exportBackup(true)
        } catch (e: Exception) {
            e.printStackTrace()
            handler.post { Toast.makeText(helper.context, R.string.fragment_export_error_toast, Toast.LENGTH_LONG).show() }
        }
        handler.post { fragment.iosDataTransferVM.isIdle.value = true }
    }
}
