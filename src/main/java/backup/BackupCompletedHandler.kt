/*
 * Callback run with a String result once a backup finishes: it hides the fragment's progress bar,
 * may show a backup-created toast, records the current time through the backup helper and sets the
 * subtitle to the "now" text. Views come from the fragment's view cache, so missing ones are
 * skipped by the null-safe calls.
 */
package backup

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import journal.notebook.memoir.write.diary.R
import kotlin.jvm.internal.Lambda

class BackupCompletedHandler(val fragment: BackupFragment) :
    Lambda<Unit>(1),
    Function1<String, Unit> {
    override fun invoke(result: String) {
        (fragment.findCachedView(R.id.progressBar) as ProgressBar?)?.visibility =
            View.GONE
        if (fragment.fragmentHelper.d(BackupFragment::class.java)) {
            (fragment.findCachedView(R.id.progressBar) as ProgressBar?)?.context
                ?.let {
                    Toast.makeText(
                        (fragment.findCachedView(R.id.progressBar) as ProgressBar).context,
                        fragment.getString(R.string.backup_created),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
        }
        // Stores the time that BackupFragment.onStart reads back; any non-zero value makes the
        // next onStart show a relative time instead of the never text.
        fragment.backupVM.getBackupHelper()
            .setLastRestoreTime(fragment.preferencesHelper, System.currentTimeMillis())
        (fragment.findCachedView(R.id.createBackupSubtitle) as TextView?)?.setText(
            fragment.resources.getString(
                R.string.backup_now_subtitle, fragment.getString(
                    R.string.backup_time_now
                )
            )
        )
    }
}
