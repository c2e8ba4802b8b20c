/*
 * Sets up the backup screen. It hides the auto-backup, delete-data and logout rows with their
 * dividers, shows the internal-storage guideline and wires the backup and restore rows to click
 * listeners. It also shows the time of the last backup. That subtitle comes from the
 * activity-scoped `BackupViewModel.lastBackupDate` and is refreshed by an observer on it.
 */
package app.backup3

import android.content.Context
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.backup.AppBarScrollListener
import app.backup.DataBackup
import app.dialog.FragmentClickListener
import app.diary.model.BackupViewModel
import app.listeners.DialogActionClickListener
import journal.notebook.memoir.write.diary.R
import app.callbacks.ScrollChangeListener

class BackupFragment : Fragment() {
    companion object {
        const val defaultValue = 0
    }

    /**
     * Set in `onStart` from the activity scope, so every fragment of the same activity shares this
     * instance.
     */
    lateinit var backupVM: BackupViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_backup, container, false)

    override fun onStart() {
        super.onStart()
        val context = requireContext()
        // This is the file name Android uses for an app's default shared preferences.
        val preferencesHelper =
            context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE)
        val preferencesForReturningUsers = context.getSharedPreferences(
            "preferencesForReturningUsers",
            Context.MODE_PRIVATE
        )
        val dataBackup = DataBackup(requireContext())
        backupVM = ViewModelProvider(requireActivity())[BackupViewModel::class.java]
        requireView().findViewById<LinearLayout>(R.id.auto_backup).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.deleteData).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.logout).visibility = View.GONE
        requireView().findViewById<View>(R.id.autoBackupDivider).visibility = View.GONE
        requireView().findViewById<View>(R.id.deleteDataDivider).visibility = View.GONE
        requireView().findViewById<View>(R.id.logoutDivider).visibility = View.GONE
        // Fills the subtitle once now; the observer of lastBackupDate below refills it.
        updateLastBackupTime()
        requireView().findViewById<TextView>(R.id.restoreSubtitle)
            .setText(getString(R.string.backup_internal_storage_restore_subtitle))
        requireView().findViewById<LinearLayout>(R.id.internalStorageGuidLine).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.backup).setOnClickListener(
            DialogActionClickListener(
                2,
                this
            )
        )
        requireView().findViewById<LinearLayout>(R.id.restore).setOnClickListener(
            FragmentClickListener(
                1,
                this
            )
        )

        val nestedScrollView =
            requireView().findViewById<NestedScrollView>(R.id.backupNestedScrollLayout)
        // the scroll listener depends on the type of the scrolling view
        val scrollingView: View = nestedScrollView
        // A `NestedScrollView` is not a `RecyclerView`, so this check fails for it and
        // `ScrollChangeListener` is attached instead.
        if (scrollingView is RecyclerView)
            scrollingView.addOnScrollListener(AppBarScrollListener(nestedScrollView))
        else
            nestedScrollView.setOnScrollChangeListener(
                ScrollChangeListener(nestedScrollView)
            )

        // Clearing earlier observers keeps a repeated `onStart` from registering duplicates.
        backupVM.lastBackupDate.removeObservers(viewLifecycleOwner)
        // LiveData delivers its current value on `observe` when it holds one, so the subtitle is
        // also refreshed right away.
        backupVM.lastBackupDate.observe(viewLifecycleOwner, Observer {
            updateLastBackupTime()
        })
    }

    /**
     * Throws `NullPointerException` if `lastBackupDate` holds no value. A time of 0 shows the
     * "never" text. Any other time is shown relative to now with a one-minute minimum resolution,
     * so a backup made 90 seconds ago reads "1 minute ago".
     */
    fun updateLastBackupTime() {
        requireView().findViewById<TextView>(R.id.createBackupSubtitle).text =
            requireContext().getString(
                R.string.backup_now_subtitle,
                if (backupVM.lastBackupDate.value!!.time == 0L) {
                    getString(R.string.backup_time_never)
                } else {
                    DateUtils.getRelativeTimeSpanString(
                        backupVM.lastBackupDate.value!!.time,
                        System.currentTimeMillis(),
                        1 * 60 * 1000 // one minute in milliseconds
                    )
                }
            )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
