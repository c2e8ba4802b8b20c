package app.listeners

import android.view.View
import com.lannero.diary.activity.MainActivity

/**
 * The Undo action of the one-note delete snackbar: kind 0 puts the note held in
 * noteVM.excludedNote back into the database and clears it, so the snackbar's dismissal
 * deletes nothing.
 */
class NoteClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            else -> {
                val activity = target as MainActivity
                val note = activity.noteVM.excludedNote
                if (note != null) {
                    activity.noteVM.noteRepository.dao.insertNote(note)
                    activity.noteVM.excludedNote = null
                    activity.noteVM.selectedBackground = null
                }
                // As after the several-notes undo, the list reloads its source.
                activity.noteListVM.reloadNotes.value = true
            }
        }
    }
}
