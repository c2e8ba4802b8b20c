package app.listeners

import app.diary.model.Note
import com.lannero.diary.activity.MainActivity
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

class UndoNoteDeleteCallback(private val activity: MainActivity) : BaseTransientBottomBar.BaseCallback<Snackbar>() {

    /**
     * Unless the Snackbar was dismissed through its action, hands the excluded note
     * over to the activity and then clears it and its selected background.
     */
    override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
        // DISMISS_EVENT_ACTION is the undo press; every other dismissal commits the delete.
        if (event != BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_ACTION) {
            val noteToDelete: Note? = activity.noteVM.excludedNote
            // Null means no note is pending, and then the background is left as is.
            if (noteToDelete != null) {
                MainActivity.deleteNoteAndMedia(activity, noteToDelete, transientBottomBar!!)
                // Cleared right after deleting, so a later dismissal cannot delete the same note
                // twice.
                activity.noteVM.excludedNote = null
                if (activity.noteVM.selectedBackground != null) {
                    activity.noteVM.selectedBackground = null
                }
            }
        }
    }

    override fun onShown(transientBottomBar: Snackbar?) {
    }

}
