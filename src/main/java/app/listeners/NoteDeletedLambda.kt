package app.listeners

import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.lannero.diary.activity.MainActivity
import com.google.android.material.snackbar.Snackbar
import journal.notebook.memoir.write.diary.R

class NoteDeletedLambda(private val activity: MainActivity) : (Boolean) -> Unit {
    override fun invoke(isDeleted: Boolean) {
        // A false result does nothing.
        if (isDeleted) {
            try {
                activity.noteVM.setIsLoadingPictures(false)
                // Without the root layout no snackbar is shown; any exception while building it is
                // printed and dropped.
                if (activity.findViewById<CoordinatorLayout>(R.id.root_layout) != null) {
                    val mSnackbar = Snackbar.i(
                        null,
                        activity.findViewById<CoordinatorLayout>(R.id.root_layout),
                        activity.resources.getString(R.string.snackbar_note_deleted_message),
                        20000
                    )
                    mSnackbar.j(
                        activity.resources.getString(R.string.snackbar_btn_undo),
                        NoteClickListener(0, activity)
                    )
                    // r can still be null at this point, so the list is created before the undo
                    // callback is added.
                    if (mSnackbar.r == null) {
                        mSnackbar.r = ArrayList()
                    }
                    mSnackbar.r.add(UndoNoteDeleteCallback(activity))
                    // The activity keeps this snackbar so other code can reach it after it is
                    // shown.
                    activity.snackbar = mSnackbar
                    mSnackbar.k()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
