/*
 * Shows the cloud backups available for restore. Once the activity exists, it gets the
 * activity-scoped BackupViewModel and starts prepareSync on its backup helper. On success,
 * BackupListObserver fills the list. On failure, the fragment itself is wrapped as the callback.
 */
package app.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.backup.CallbackAdapter
import app.diary.model.BackupViewModel
import journal.notebook.memoir.write.diary.R
import com.google.android.gms.tasks.TaskExecutors

class RestoreFragment : Fragment() {

    lateinit var backupVM: BackupViewModel

    private val viewCache = mutableMapOf<Int, View>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_restore, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        backupVM = ViewModelProvider(requireActivity()).get<BackupViewModel>(BackupViewModel::class.java)

        // The success listener is given the main-thread executor because it replaces the
        // RecyclerView adapter. The failure listener uses the Task's default executor.
        backupVM.getBackupHelper().prepareSync()
            .addOnSuccessListener(TaskExecutors.MAIN_THREAD, CallbackAdapter(BackupListObserver(this)))
            .addOnFailureListener(CallbackAdapter(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
