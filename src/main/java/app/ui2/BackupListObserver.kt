/*
 * Receives the backup list produced by RestoreFragment's sync task and, only while that fragment
 * is attached, shows it in the fragment's root RecyclerView through a new CloudEntryAdapter.
 */
package app.ui2

import androidx.recyclerview.widget.RecyclerView
import app.adapters.CloudEntryAdapter

class BackupListObserver(private val fragment: RestoreFragment) : Function1<Any?, Unit>{
    override fun invoke(result: Any?) {
        if (fragment.isAdded) {

            val list: MutableList<HashMap<String, String>> = result as MutableList<HashMap<String, String>>
            (fragment.view as RecyclerView?)?.adapter =
                CloudEntryAdapter(
                    fragment.backupVM.getBackupHelper(), list,
                    BackupRestoreListener(fragment)
                )
        }
    }
}
