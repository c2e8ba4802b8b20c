package app.listeners

import com.lannero.diary.activity.MainActivity
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

class NotesDeleteUndoCallback(private val activity: MainActivity) : BaseTransientBottomBar.BaseCallback<Snackbar>() {

    /**
     * Unless the Snackbar was dismissed through its action, hands every note of the
     * note list view model's list over to the activity together with the Snackbar.
     */
    override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
        // An action dismissal is the undo press, so nothing is deleted; swipe, timeout and other
        // dismissals delete every listed note.
        if (event != BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_ACTION) {
            for (note in activity.noteListVM.allNotes) {
                // Non-null assertion: a dismissal without a Snackbar throws here.
                MainActivity.deleteNoteAndMedia(activity, note, transientBottomBar!!)
            }
        }
    }

    override fun onShown(transientBottomBar: Snackbar?) {
    }

}
