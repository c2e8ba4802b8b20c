/*
 * Shows a confirmation dialog for deleting the selected notes. It inflates its own layout and
 * takes the activity-scoped NoteListViewModel, so the delete action and the note list share the
 * same state. The positive button is handled by ActionClickListener id 0, which reads noteListVM,
 * and the negative button by FragmentClickHandler.
 */
package app.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.fragment.app.DialogFragment
import app.listeners.FragmentClickHandler
import journal.notebook.memoir.write.diary.R
import app.diary.model.NoteListViewModel

class DeleteNoteDialog2 : DialogFragment() {

    companion object {
        const val DEFAULT_ID = 0
    }

    lateinit var noteListVM: NoteListViewModel
    lateinit var dialogView: View

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialogView =
            requireActivity().layoutInflater.inflate(R.layout.dialog_delete_note, null)
        // The view model is taken from the activity, not the fragment, so deleting here updates
        // the same instance that the list screen observes.
        noteListVM =
            ViewModelProvider(requireActivity()).get(NoteListViewModel::class.java)

        fun dialogSetup() {
            //Setup
            dialogView.findViewById<TextView>(R.id.deleteNoteTitle).text =
                resources.getString(R.string.dialog_delete_selected_notes_title)
            dialogView.findViewById<TextView>(R.id.deleteNoteTitleSubtitle).text =
                resources.getString(R.string.dialog_delete_selected_notes_subtitle)
            // ActionClickListener id 0 casts this to DeleteNoteDialog2 and reads noteListVM, which
            // is assigned above before the listener can run.
            dialogView.findViewById<Button>(R.id.buttonPositive)
                .setOnClickListener(ActionClickListener(0, this))
            dialogView.findViewById<Button>(R.id.buttonNegative).setOnClickListener(
                FragmentClickHandler(1, this)
            )
        }

        dialogSetup()
        // The inflated view is the entire dialog content; the builder adds no buttons of its own.
        return AlertDialog.Builder(requireActivity()).setView(dialogView).create()
    }
}
