/*
 * Runs after a successful media restore. It shows a toast saying the backup was restored and then
 * restarts the app process through ProcessPhoenix, so everything is reloaded from the restored
 * data.
 */
package app.dialog

import android.widget.Toast
import com.jakewharton.processphoenix.ProcessPhoenix
import app.ui2.NoteListFragment
import journal.notebook.memoir.write.diary.R

class RestoreCompleteCallback(val callerObject: RestoreBackupDialog) :
    Function1<Any?, Unit> {
    override fun invoke(output: Any?) {
        callerObject.fragmentHelper.e(NoteListFragment::class.java)
        Toast.makeText(
            callerObject.requireContext(),
            callerObject.getString(R.string.toast_backup_restored),
            Toast.LENGTH_SHORT
        ).show()
        // The restart comes last, after the toast has been queued.
        ProcessPhoenix.triggerRebirth(callerObject.requireActivity())
    }
}
