/*
 * Confirms a backup restore, then shows its progress in the same dialog. onCreateDialog rebuilds
 * the helpers and takes four activity-scoped view models. It wires the positive button to
 * ViewActionListener with id 2 and the negative one to ViewClickDispatcher with id 0. It also
 * observes backupVM.progress through a MainValueRouter wrapping an UploadProgressCallback.
 * switchLayoutAfterUserDecidedToRestore turns the button layout into a progress layout. That
 * method reads dialogView and backupVM, so onCreateDialog must have run first.
 */
package app.dialog

import android.os.Bundle
import app.common.ViewModelLookup
import android.app.Dialog
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.ViewModelProvider
import app.backup.PreferencesHelper
import app.backup.DataBackup
import app.diary.model.AudioViewModel
import app.diary.model.BackupViewModel
import app.diary.model.PictureViewModel
import app.listeners.MainValueRouter
import app.listeners.ViewActionListener
import editor.NoteViewModel
import journal.notebook.memoir.write.diary.R

class RestoreBackupDialog : AppCompatDialogFragment() {
    companion object {
        const val RESULT_NONE = 0
    }

    lateinit var dialogView: View

    /**
     * Emptied in onDestroyView so views from a destroyed hierarchy are not held.
     */
    val viewCache: MutableMap<Int, View> = mutableMapOf()
    lateinit var backupVM: BackupViewModel
    lateinit var importViewModel: PictureViewModel
    lateinit var fragmentHelper: androidx.lifecycle.s
    lateinit var backupFileHelper: DataBackup
    lateinit var internalStorageHelper: PreferencesHelper
    lateinit var noteViewModel: NoteViewModel
    lateinit var audioViewModel: AudioViewModel

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val layoutInflater = requireActivity().layoutInflater
        dialogView = layoutInflater.inflate(R.layout.dialog_restore_backup, null)
        // The helpers are rebuilt every time onCreateDialog runs, replacing any earlier instances.
        internalStorageHelper = PreferencesHelper(requireContext())
        backupFileHelper = DataBackup(requireContext())
        fragmentHelper = androidx.lifecycle.s(requireActivity())

        // If activity is null, backupVM stays uninitialized and the observe call below throws.
        activity?.let {
            this.backupVM = ViewModelProvider(it).get(BackupViewModel::class.java)
            this.importViewModel = ViewModelProvider(it).get(PictureViewModel::class.java)
            this.noteViewModel = ViewModelProvider(it).get(NoteViewModel::class.java)
            this.audioViewModel = ViewModelProvider(it).get(AudioViewModel::class.java)
        }
        // 2 dialog box buttons
        dialogView.findViewById<Button>(R.id.buttonPositive).setOnClickListener(
            ViewActionListener(2, this)
        )
        dialogView.findViewById<Button>(R.id.buttonNegative).setOnClickListener(
            ViewClickDispatcher(0, this)
        )
        // The fragment itself is the LifecycleOwner, so updates arrive while it is at least
        // started, and LiveData removes the observer when the fragment is destroyed rather than
        // when its view is.
        backupVM.progress.observe(
            this,
            MainValueRouter(
                UploadProgressCallback(this),
                1
            )
        )
        // With isCancelable false, back presses and outside touches do nothing, so the dialog
        // closes only through code such as its button listeners.
        isCancelable = false
        return AlertDialog.Builder(requireActivity())
            .apply {
                setView(dialogView)
            }
            .create()
    }

    /**
     * Hides both buttons, shows the progress bar and replaces the subtitle with the restore
     * warning; which extra view appears depends on backupVM.isImporting.
     */
    fun switchLayoutAfterUserDecidedToRestore() {
        dialogView.findViewById<Button>(R.id.buttonPositive).visibility = View.GONE
        dialogView.findViewById<Button>(R.id.buttonNegative).visibility = View.GONE
        dialogView.findViewById<ProgressBar>(R.id.uploadProgress).visibility = View.VISIBLE
        dialogView.findViewById<TextView>(R.id.restoreBackupSubtitle)
            .text = getString(R.string.dialog_restore_backup_warning_message)
        if (backupVM.isImporting) {
            // While importing, the bar is indeterminate, the percent label stays hidden, and the
            // bar gets a top margin of dialog_title_margin_bottom instead.
            dialogView.findViewById<ProgressBar>(R.id.uploadProgress).isIndeterminate = true
            // The cast assumes the bar's parent is a LinearLayout; any other parent throws
            // ClassCastException here.
            val params =
                dialogView.findViewById<ProgressBar>(R.id.uploadProgress).layoutParams
                        as LinearLayout.LayoutParams
            params.topMargin = resources.getDimensionPixelSize(R.dimen.dialog_title_margin_bottom)
            // Assigning layoutParams back requests a new layout, which editing the margin in place
            // would not.
            dialogView.findViewById<ProgressBar>(R.id.uploadProgress).layoutParams = params
        } else {
            // Outside an import, the bar stays determinate and the percent label is shown next to
            // it.
            dialogView.findViewById<TextView>(R.id.progressInPercent).visibility = View.VISIBLE
        }
    }
}
