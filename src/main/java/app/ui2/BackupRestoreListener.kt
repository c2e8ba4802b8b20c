/*
 * Handles a tap on a cloud backup entry. It shows that row's progress bar and downloads the chosen
 * file to restoreDB in the databases folder under the app's data directory. On success it hides
 * the bar and opens RestoreBackupDialog; failures go to a CallbackAdapter built on the fragment.
 */
package app.ui2

import android.view.View
import android.widget.ProgressBar
import app.adapters.CloudEntryAdapter
import app.backup.CallbackAdapter
import app.dialog.RestoreBackupDialog
import com.google.android.gms.tasks.TaskExecutors
import java.io.File

class BackupRestoreListener(
    private val fragment: RestoreFragment
) : CloudEntryAdapter.OnEntryClickListener {

    override fun onEntryClick(progressBar: ProgressBar, fileId: Any) {
        val backupVM = fragment.backupVM

        // Update state
        backupVM.isImporting = false
        // Show a progress indicator
        progressBar.visibility = View.VISIBLE

        // Start the download task
        val backupHelper = backupVM.getBackupHelper()
        // filesDir's parent is the app's data directory, so the path is <data
        // dir>/databases/restoreDB; the !! throws if filesDir has no parent.
        val inputStream = fragment.requireContext().filesDir.parent!! +
                "/databases/restoreDB"
        backupHelper.downloadFile(File(inputStream), fileId)
            .addOnSuccessListener(TaskExecutors.MAIN_THREAD) {
                // Hide progress indicator
                progressBar.visibility = View.GONE
                // Show dialog if fragment is still attached
                if (fragment.isAdded && fragment.activity != null && fragment.fragmentManager != null) {
                    val dialog = RestoreBackupDialog()
                    dialog.show(fragment.parentFragmentManager, null)
                }
            }.addOnFailureListener(CallbackAdapter(fragment))
    }
}
