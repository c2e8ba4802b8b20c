/*
 * Builds the confirmation dialog for deleting a note. It inflates a custom layout and fetches the
 * activity's view models through ViewModelLookup. When a note background is set, it recolours the
 * layout from that background, then attaches listener objects to both buttons and wraps the view
 * in an AlertDialog. Every field is lateinit and is assigned only inside onCreateDialog, so
 * reading one before the dialog is created throws UninitializedPropertyAccessException. Both
 * listeners receive kind 1 and this dialog, which gives them access to these public fields.
 */
package app.dialog

import androidx.core.content.res.ResourcesCompat
import android.os.Bundle
import android.app.Dialog
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.s
import app.viewmodel2.StickerViewModel
import androidx.fragment.app.DialogFragment
import editor.NoteViewModel
import journal.notebook.memoir.write.diary.R
import app.listeners.DialogClickListener2
import app.listeners.MultiActionClickListener4
import app.diary.model.AudioViewModel
import app.diary.model.BackupViewModel
import app.diary.model.NoteListViewModel
import app.diary.model.PictureViewModel
import ads.AdsViewModel
import app.common.ViewModelLookup

class DeleteNoteDialog : DialogFragment() {
    lateinit var noteVM: NoteViewModel
    lateinit var pictureVM: PictureViewModel
    lateinit var formatVM: AudioViewModel
    lateinit var noteListVM: NoteListViewModel
    lateinit var adVM: StickerViewModel
    lateinit var dialogView: View
    lateinit var fragmentHelper: s

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated with a null parent because AlertDialog supplies the container, so the root
        // view's own layout params are not applied.
        dialogView = requireActivity().layoutInflater.inflate(R.layout.dialog_delete_note, null)
        fragmentHelper = s(requireActivity())

        // When activity is null, none of the lateinit view models is assigned and the
        // hasBackground() call below throws.
        activity?.let {
            noteVM = ViewModelLookup.get(it, NoteViewModel::class.java)
            pictureVM = ViewModelLookup.get(it, PictureViewModel::class.java)
            formatVM = ViewModelLookup.get(it, AudioViewModel::class.java)
            val backupViewModel = ViewModelLookup.get(it, BackupViewModel::class.java)
            noteListVM = ViewModelLookup.get(it, NoteListViewModel::class.java)
            adVM = ViewModelLookup.get(it, StickerViewModel::class.java)
            val purchaseViewModel = ViewModelLookup.get(it, AdsViewModel::class.java)
        }

        // Every !! below assumes noteBackgroundLiveData holds a value whenever hasBackground() is true.
        if (noteVM.hasBackground()) {
            // backgroundColor, textColor and accentColor are resource ids, not colour values: the
            // first goes to setBackgroundResource, and the others are resolved to ARGB ints by
            // ResourcesCompat.getColor against the current theme.
            dialogView.setBackgroundResource(noteVM.noteBackgroundLiveData.value!!.backgroundColor)
            dialogView.findViewById<TextView>(R.id.deleteNoteTitle).setTextColor(ResourcesCompat.getColor(requireContext().resources, noteVM.noteBackgroundLiveData.value!!.textColor, requireContext().theme))
            dialogView.findViewById<TextView>(R.id.deleteNoteTitleSubtitle).setTextColor(ResourcesCompat.getColor(requireContext().resources, noteVM.noteBackgroundLiveData.value!!.textColor, requireContext().theme))
            // The two text views take textColor, while both buttons take accentColor.
            dialogView.findViewById<Button>(R.id.buttonPositive).setTextColor(ResourcesCompat.getColor(requireContext().resources, noteVM.noteBackgroundLiveData.value!!.accentColor, requireContext().theme))
            dialogView.findViewById<Button>(R.id.buttonNegative).setTextColor(ResourcesCompat.getColor(requireContext().resources, noteVM.noteBackgroundLiveData.value!!.accentColor, requireContext().theme))
        }

        dialogView.findViewById<Button>(R.id.buttonPositive).setOnClickListener(MultiActionClickListener4(1, this))
        dialogView.findViewById<Button>(R.id.buttonNegative).setOnClickListener(DialogClickListener2(1, this))

        // The builder gets only the custom view, with no title and no builder buttons, so the
        // layout's own two buttons are the only actions the dialog offers.
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireActivity())
        builder.setView(dialogView)

        val dialog = builder.create()
        return dialog
    }
}
