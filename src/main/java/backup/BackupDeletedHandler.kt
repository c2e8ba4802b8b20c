/*
 * Callback taking a String result that shows a short backups-deleted toast.
 */
package backup

import android.widget.Toast
import journal.notebook.memoir.write.diary.R
import kotlin.jvm.internal.Lambda

class BackupDeletedHandler(val fragment: BackupFragment) :
    Lambda<Unit>(1),
    Function1<String, Unit> {
    override fun invoke(result: String) {
        // requireContext throws IllegalStateException if the fragment is no longer attached when
        // this runs.
        Toast.makeText(fragment.requireContext(), fragment.getString(R.string.toast_backups_deleted), Toast.LENGTH_SHORT)
            .show()
    }
}
