/*
 * Updates the restore dialog's progress bar and percentage text with the processed count it
 * receives, which is passed in untyped and cast to Int.
 */
package app.dialog

import android.widget.ProgressBar
import android.widget.TextView
import journal.notebook.memoir.write.diary.R

class UploadProgressCallback(val callerObject: RestoreBackupDialog) :
    Function1<Any?, Unit> {
    override fun invoke(outputTotalEntries: Any?) {
        val entriesOutput = outputTotalEntries as Int

        // The bar's maximum was set earlier by BackupFilesCollector from the picture and audio
        // counts.
        callerObject.dialogView.findViewById<ProgressBar>(R.id.uploadProgress).progress =
            entriesOutput
        // Integer percentage, capped at 100. For example, 7 of 20 gives 35, and 25 of 20 would
        // give 125, which is shown as 100.
        callerObject.dialogView.findViewById<TextView>(R.id.progressInPercent).text =
            callerObject.resources.getString(
                R.string.dialog_restore_backup_percentage_text, if (entriesOutput *
                    100 / callerObject.dialogView.findViewById<ProgressBar>(R.id.uploadProgress).max < 100
                )
                    entriesOutput * 100 / callerObject.dialogView.findViewById<ProgressBar>(R.id.uploadProgress).max
                else 100
            )
    }
}
