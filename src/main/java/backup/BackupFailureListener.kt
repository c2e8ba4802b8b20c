package backup

import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import com.google.android.gms.tasks.OnFailureListener
import journal.notebook.memoir.write.diary.R

/**
 * Failure side of the cloud upload started from BackupFragment: the progress bar is hidden and
 * the error is shown in a toast.
 */
class BackupFailureListener(val fragment: BackupFragment) : OnFailureListener {
    override fun onFailure(e: Exception) {
        (fragment.findCachedView(R.id.progressBar) as ProgressBar?)?.visibility = View.GONE
        val context = fragment.context ?: return
        Toast.makeText(
            context,
            "${context.getString(R.string.error)}: ${e.message}",
            Toast.LENGTH_LONG
        ).show()
    }
}
