package app.listeners

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import app.codelock.CodeLockFragment
import app.dialog.DisableCodeLockDialog
import app.ui2.OtherOptionsFragment
import backup.BackupDeletedHandler
import backup.BackupFailureListener
import backup.BackupFragment
import com.google.android.gms.tasks.TaskExecutors
import journal.notebook.memoir.write.diary.R

/**
 * kind picks the branch and the type target is cast to: 1 DisableCodeLockDialog (turn the code
 * lock off), 2 backup.BackupFragment (delete the cloud backups), any other OtherOptionsFragment
 * (the developer's other apps on Google Play).
 */
class DispatchingClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            1 -> {
                val dialog = target as DisableCodeLockDialog
                // No PIN means no lock; the fingerprint unlock goes with it.
                dialog.preferencesHelper.setCodelock("")
                dialog.preferencesHelper.setCodelockState(false)
                dialog.preferencesHelper.setFingerprintEnabled(false)
                val current = dialog.parentFragmentManager.fragments
                    .firstOrNull { it is CodeLockFragment && it.isResumed } as CodeLockFragment?
                current?.refreshLockOptions()
                dialog.dismiss()
            }
            2 -> {
                val fragment = target as BackupFragment
                // The same folders the backups are written to.
                fragment.backupVM.getBackupHelper()
                    .deleteFiles(listOf("database", "photos", "audios", "movies"))
                    .addOnSuccessListener(TaskExecutors.MAIN_THREAD, FunctionObserver(BackupDeletedHandler(fragment), 1))
                    .addOnFailureListener(TaskExecutors.MAIN_THREAD, BackupFailureListener(fragment))
            }
            else -> {
                val fragment = target as OtherOptionsFragment
                try {
                    fragment.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(fragment.getString(R.string.other_apps_link))
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(
                        fragment.requireContext(),
                        fragment.getString(R.string.unable_to_open_browser),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
