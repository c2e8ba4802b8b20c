/*
 * Builds the confirmation dialog for stopping a recording, restyled to the open note's background
 * when the note has one. The audio and note ViewModels are looked up from the host activity before
 * styling, because the styling reads the note ViewModel. The negative button then goes to a media
 * listener in mode 0 and the positive button to a ProUpgradeClickHandler in mode 1, each given
 * this dialog.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import app.diary.model.AudioViewModel
import app.listeners.ProUpgradeClickHandler
import app.common.ViewModelLookup
import editor.NoteViewModel
import journal.notebook.memoir.write.diary.R

class StopRecordingDialog : DialogFragment() {

    lateinit var noteVM: NoteViewModel
    lateinit var audioVM: AudioViewModel
    lateinit var dialogView: View

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity())
        val inflater = requireActivity().layoutInflater
        dialogView = inflater.inflate(R.layout.dialog_stop_recording, null)
        // requireActivity above has already thrown if there is no host, so this block runs
        // whenever this line is reached, and both lateinit fields are set before they are read.
        activity?.let {
            audioVM = ViewModelLookup[it, AudioViewModel::class.java]
            noteVM = ViewModelLookup[it, NoteViewModel::class.java]
        }
        // Tint the dialog to match the note's background
        if (noteVM.hasBackground()) {
            // The !! expects hasBackground() to mean the LiveData holds a value; a null here
            // throws NullPointerException.
            val background = noteVM.noteBackgroundLiveData.value!!
            dialogView.setBackgroundResource(background.backgroundRes)
            dialogView.findViewById<TextView>(R.id.title).setTextColor(
                ResourcesCompat.getColor(resources, background.textColor, requireContext().theme)
            )
            dialogView.findViewById<TextView>(R.id.text).setTextColor(
                ResourcesCompat.getColor(resources, background.textColor, requireContext().theme)
            )
            // The buttons take buttonColor while the title and text take textColor; each colour
            // resource is resolved against the current context theme.
            dialogView.findViewById<Button>(R.id.buttonPositive).setTextColor(
                ResourcesCompat.getColor(resources, background.buttonColor, requireContext().theme)
            )
            dialogView.findViewById<Button>(R.id.buttonNegative).setTextColor(
                ResourcesCompat.getColor(resources, background.buttonColor, requireContext().theme)
            )
        }
        dialogView.findViewById<Button>(R.id.buttonNegative).setOnClickListener(MediaClickListener(DEFAULT_MODE, this))
        dialogView.findViewById<Button>(R.id.buttonPositive).setOnClickListener(ProUpgradeClickHandler(DIALOG_MODE, this))
        builder.setView(dialogView)
        return builder.create()
    }

    companion object {
        const val DIALOG_MODE = 1
        const val DEFAULT_MODE = 0
    }

}
