/*
 * Handles the deletion of several notes in the same way as a single one: it hides the list
 * progress indicator and shows a 20-second undo snackbar wired to MultiActionClickListener and
 * NotesDeleteUndoCallback.
 */
package app.listeners

import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.lannero.diary.activity.MainActivity
import com.google.android.material.snackbar.Snackbar
import journal.notebook.memoir.write.diary.R

class NoteUndoLambda(private val activity: MainActivity) : (Boolean) -> Unit {
    override fun invoke(isDeleted: Boolean) {
        if (isDeleted) {
            try {
                if (activity.findViewById<CoordinatorLayout>(R.id.root_layout) != null) {
                    // Unlike the single-note case, progress is hidden only when the root layout
                    // exists.
                    activity.noteListVM.progressVisible.value = false
                    val mSnackbar = Snackbar.make(
                        activity.findViewById<CoordinatorLayout>(R.id.root_layout),
                        activity.resources.getString(R.string.snackbar_notes_deleteted_message),
                        20000
                    )
                    // Action type 0 on MultiActionClickListener serves as the undo for the
                    // multi-note deletion.
                    mSnackbar.setAction(
                        activity.resources.getString(R.string.snackbar_btn_undo),
                        MultiActionClickListener(0, activity)
                    )
                    // The callback is notified when the snackbar goes away, whether through undo
                    // or timeout.
                    mSnackbar.addCallback(NotesDeleteUndoCallback(activity))
                    activity.snackbar = mSnackbar
                    mSnackbar.show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
