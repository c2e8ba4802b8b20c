/*
 * When a restore result asks for a toast, confirms the restored backup to the user and then resets
 * the running and toast flags. A false argument changes nothing.
 */
package app.listeners

import android.widget.Toast
import com.lannero.diary.activity.MainActivity
import journal.notebook.memoir.write.diary.R

class BackupRestoredLambda(private val activity: MainActivity) : (Boolean) -> Unit {
    override fun invoke(showToast: Boolean) {
        if(showToast){
            Toast.makeText(
                activity,
                activity.resources.getString(R.string.toast_backup_restored),
                Toast.LENGTH_SHORT
            ).show()
            // Both flags are cleared only in the toast path, so a false argument leaves
            // isBackupRunning as it was.
            activity.backupVM.isBackupRunning.value = false
            activity.preferencesHelper.setShouldShowToast(false)
        }
    }
}
