/*
 * On a true deletion signal, stops the picture-loading indicator and shows an undo snackbar for
 * the deleted note, keeping it on the activity so it can be reached later.
 */
package app.listeners

import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.lannero.diary.activity.MainActivity
import com.google.android.material.snackbar.Snackbar
import journal.notebook.memoir.write.diary.R

class NoteDeletedLambda(private val activity: MainActivity) : (Boolean) -> Unit {
    override fun invoke(isDeleted: Boolean) {
        if (isDeleted) {
            try {
                // The loading flag is cleared before the root layout check, so it resets even when
                // no snackbar can be shown.
                activity.noteVM.isLoadingPictures.value = false
                if (activity.findViewById<CoordinatorLayout>(R.id.root_layout) != null) {
                    // A custom duration in milliseconds: the undo option stays for 20 seconds
                    // unless dismissed.
                    val mSnackbar = Snackbar.make(
                        activity.findViewById<CoordinatorLayout>(R.id.root_layout),
                        activity.resources.getString(R.string.snackbar_note_deleted_message),
                        20000
                    )
                    mSnackbar.setAction(
                        activity.resources.getString(R.string.snackbar_btn_undo),
                        NoteClickListener(0, activity)
                    )
                    // NoteClickListener handles the undo tap, and UndoNoteDeleteCallback is told
                    // when the snackbar is dismissed.
                    mSnackbar.addCallback(UndoNoteDeleteCallback(activity))
                    // Storing the snackbar lets other code on the activity reach the one currently
                    // showing.
                    activity.snackbar = mSnackbar
                    mSnackbar.show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
