package app.backup

import android.widget.Toast
import com.lannero.diary.activity.MainActivity
import com.dropbox.core.InvalidAccessTokenException
import com.google.android.gms.tasks.OnFailureListener
import journal.notebook.memoir.write.diary.R

class BackupErrorHandler(backupFile: DropboxBackup) : OnFailureListener {
    val owner = backupFile

    /**
     * The toast is skipped when the owner's activity is gone. An invalid access token also
     * disconnects the Dropbox backup.
     */
    override fun onFailure(e: Exception) {
        val activity = owner.activityRef.get() as? MainActivity
        if (activity != null) Toast.makeText(activity.baseContext, "${activity.getString(R.string.backup_dropbox_title)} ${activity.getString(R.string.error)}: ${e.message}", Toast.LENGTH_LONG).show()
        when (e) {
            is InvalidAccessTokenException-> owner.disconnect()
        }
    }
}
