/*
 * Builds a photo-deletion confirmation dialog around a custom layout. The picture and note view
 * models are taken from the activity's ViewModelProvider. The two buttons get ActionClickListener
 * and DialogClickListener, each with kind 2 and this dialog, and the view is recoloured when the
 * note has a background. The fields are lateinit and are set only in onCreateDialog, so they
 * cannot be read before the dialog is created.
 */
package app.dialog

import androidx.core.content.res.ResourcesCompat
import android.os.Bundle
import android.app.Dialog
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.fragment.app.DialogFragment
import editor.NoteViewModel
import journal.notebook.memoir.write.diary.R
import app.listeners.ActionClickListener
import app.listeners.DialogClickListener
import app.diary.model.PictureViewModel

class DeletePhotoDialog : DialogFragment() {
    lateinit var pictureVM: PictureViewModel
    lateinit var noteVM: NoteViewModel
    lateinit var dialogView: View

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A null parent is passed because AlertDialog provides the container, so the root view's
        // layout params are dropped.
        dialogView = requireActivity().layoutInflater.inflate(R.layout.dialog_delete_photo, null)
        // Both view models come from ViewModelProvider on requireActivity(), so they are the same instances
        // anything else gets from that owner.
        pictureVM = ViewModelProvider(requireActivity()).get(PictureViewModel::class.java)
        noteVM = ViewModelProvider(requireActivity()).get(NoteViewModel::class.java)

        // Both listeners get kind 2 and this fragment; they are attached before recolouring, which
        // only changes colours and leaves them in place.
        dialogView.findViewById<Button>(R.id.buttonPositive).setOnClickListener(ActionClickListener(2, this))
        dialogView.findViewById<Button>(R.id.buttonNegative).setOnClickListener(DialogClickListener(2, this))

        // Every !! below assumes noteBackgroundLiveData holds a value whenever hasBackground() is true; text views
        // take textColor, buttons take buttonColor.
        if (noteVM.hasBackground()) {
            // backgroundColor is a resource id passed to setBackgroundResource, while the
            // textColor and accentColor ids are resolved through the theme by
            // ResourcesCompat.getColor.
            dialogView.setBackgroundResource(noteVM.noteBackgroundLiveData.value!!.backgroundColor)
            dialogView.findViewById<TextView>(R.id.title).setTextColor(ResourcesCompat.getColor(requireContext().resources, noteVM.noteBackgroundLiveData.value!!.textColor, requireContext().theme))
            dialogView.findViewById<TextView>(R.id.text).setTextColor(ResourcesCompat.getColor(requireContext().resources, noteVM.noteBackgroundLiveData.value!!.textColor, requireContext().theme))
            // Both buttons use accentColor rather than textColor.
            dialogView.findViewById<Button>(R.id.buttonPositive).setTextColor(ResourcesCompat.getColor(requireContext().resources, noteVM.noteBackgroundLiveData.value!!.accentColor, requireContext().theme))
            dialogView.findViewById<Button>(R.id.buttonNegative).setTextColor(ResourcesCompat.getColor(requireContext().resources, noteVM.noteBackgroundLiveData.value!!.accentColor, requireContext().theme))
        }
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireActivity())

        builder.setView(dialogView)
        val dialog = builder.create()
        return dialog
    }
}
