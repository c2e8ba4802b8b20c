package app.listeners

import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.lannero.diary.activity.MainActivity
import com.google.android.material.snackbar.Snackbar
import journal.notebook.memoir.write.diary.R

class NoteUndoLambda(private val activity: MainActivity) : (Boolean) -> Unit {
    override fun invoke(isDeleted: Boolean) {
        if (isDeleted) {
            try {
                // Unlike the single-note case, progressVisible is touched only when the root
                // layout exists.
                if (activity.findViewById<CoordinatorLayout>(R.id.root_layout) != null) {
                    activity.noteListViewModel.progressVisible.k(false)
                    // A failure anywhere in this block is printed and swallowed, so the undo
                    // snackbar can silently not appear.
                    val mSnackbar = Snackbar.i(
                        null,
                        activity.findViewById<CoordinatorLayout>(R.id.root_layout),
                        activity.resources.getString(R.string.snackbar_notes_deleteted_message),
                        20000
                    )
                    mSnackbar.j(
                        activity.resources.getString(R.string.snackbar_btn_undo),
                        MultiActionClickListener(0, activity)
                    )
                    // r can still be null at this point, so the list is created before the undo
                    // callback is added.
                    if (mSnackbar.r == null) {
                        mSnackbar.r = ArrayList()
                    }
                    mSnackbar.r.add(NotesDeleteUndoCallback(activity))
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
