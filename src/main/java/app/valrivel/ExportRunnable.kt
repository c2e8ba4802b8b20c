package app.valrivel

import android.os.Handler
import java.io.File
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
        } catch (e: Exception) {
            e.printStackTrace()
        }
        helper.exportBackup(true)
        handler.post { fragment.iosDataTransferVM.isIdle.value = true }
    }
}
