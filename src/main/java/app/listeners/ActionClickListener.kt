/*
 * Dispatches one click handler across several screens. The action code given at construction
 * decides which type target is cast to and what runs. Codes 0 to 5 cover the calendar, the upgrade
 * offer, photo deletion, backup, export and the media toolbar, and any other code opens the rate
 * dialog. If target has the wrong type, the click throws ClassCastException.
 */
package app.listeners

import android.os.Environment
import android.view.View
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import app.dialog.DeletePhotoDialog
import app.dialog.RateDialog
import app.export.ExportFragment
import com.google.android.gms.tasks.TaskExecutors
import backup.BackupCompletedHandler
import backup.BackupFailureListener
import backup.BackupFragment
import com.lannero.diary.activity.MainActivity
import com.lannero.diary.activity.ProUpgradeActivity
import com.kizitonwose.calendarview.CalendarView
import editor.RichTextToolbar
import journal.notebook.memoir.write.diary.R
import java.io.File
import app.ui2.OtherOptionsFragment

class ActionClickListener(
    val action: Int,
    val target: Any
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            // Steps the calendar back one month from the first visible month and skips the step
            // when no month is visible yet.
            0 -> (target as MainActivity).run {
                val currentMonth = findViewById<CalendarView>(R.id.calendarView).findFirstVisibleMonth()
                if (currentMonth != null) {
                    findViewById<CalendarView>(R.id.calendarView)
                        .smoothScrollToMonth(currentMonth.yearMonth.minusMonths(1))
                }
            }
            1 -> (target as ProUpgradeActivity).run {
                // The SKU is set before routeBySource runs, so the routing sees the yearly offer.
                yearlyOfferSku = "diary.yearly.offer"
                routeBySource()
            }
            2 -> (target as DeletePhotoDialog).also {
                // Only raises the loading flag on the picture view model and closes the dialog,
                // and no deletion call is made here.
                it.pictureVM.loadingLiveData.value = true
                it.dismiss()
                Toast.makeText(it.requireContext(), it.getString(R.string.dialog_delete_photo_toast), Toast.LENGTH_SHORT).show()
            }
            3 -> (target as BackupFragment).also {
                // The difference is in milliseconds. A stored time 45000 ms old shows the wait
                // toast, and one 61000 ms old starts an upload.
                val currentTimestamp = System.currentTimeMillis()
                val previousTimestamp = it.backupVM.getBackupHelper().getLastRestoreTime(it.preferencesHelper)
                // wait at least a minute between backups
                if (currentTimestamp - previousTimestamp > 60000) {
                    // The safe call skips the progress bar when the fragment has no view, and
                    // nothing in this handler hides it again.
                    it.view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.VISIBLE
                    // Uploads the database file together with the picture, audio and movie
                    // external directories, and getExternalFilesDir may hand back null for any of
                    // them. Success is delivered on the main thread through a FunctionObserver
                    // that wraps BackupCompletedHandler, and the failure listener is registered
                    // without an executor.
                    it.backupVM.getBackupHelper().uploadFiles(
                        File(it.requireContext().getDatabasePath("diaryDB").absolutePath),
                        it.requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                        it.requireContext().getExternalFilesDir("Audio"),
                        it.requireContext().getExternalFilesDir(Environment.DIRECTORY_MOVIES)
                    )
                        .addOnSuccessListener(TaskExecutors.MAIN_THREAD, FunctionObserver(BackupCompletedHandler(it), 1))
                        .addOnFailureListener(BackupFailureListener(it))
                } else Toast.makeText(
                    it.requireContext(),
                    it.getString(R.string.backup_wait),
                    Toast.LENGTH_SHORT
                ).show()
            }
            4 -> (target as ExportFragment).also {
                // Switches the export selection to the custom range before the picker opens.
                it.requireView().findViewById<RadioGroup>(R.id.exportNotesRadioGroup)
                    .check(R.id.exportCustom)

                // The force unwrap requires the end date to be set already, and the clicked view
                // must be a TextView or the cast fails.
                val calendar = it.exportVM.endDateLive.value!!
                it.showDatePicker(v as TextView, calendar)
            }
            5 -> (target as RichTextToolbar).also {
                it.chooseMediaPopupWindow.dismiss()
            }
            else -> (target as OtherOptionsFragment).also {
                RateDialog().show(it.requireActivity().supportFragmentManager, "other_options")
            }
        }
    }
}
