package app.dialog

import android.app.Dialog
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import base.BaseDialogFragment
import editor.NoteViewModel
import journal.notebook.memoir.write.diary.R
import app.listeners.ActionClickListener
import listeners.ButtonClickListener
import app.diary.model.PictureViewModel
import res.ColorResources

class DeletePhotoDialog : BaseDialogFragment() {
    lateinit var pictureVM: PictureViewModel
    lateinit var noteVM: NoteViewModel
    lateinit var dialogView: View

    override fun e0(): Dialog {
        dialogView = W().layoutInflater.inflate(R.layout.dialog_delete_photo, null)
        // Both view models come from ViewModelProvider on W(), so they are the same instances
        // anything else gets from that owner.
        pictureVM = ViewModelProvider(W()).get(PictureViewModel::class.java)
        noteVM = ViewModelProvider(W()).get(NoteViewModel::class.java)

        // Both listeners are built with kind 2 and this dialog as owner.
        dialogView.findViewById<Button>(R.id.buttonPositive).setOnClickListener(ActionClickListener(2, this))
        dialogView.findViewById<Button>(R.id.buttonNegative).setOnClickListener(ButtonClickListener(2, this))

        // Every !! below assumes d() holds a value whenever hasBackground() is true; text views
        // take textColor, buttons take buttonColor.
        if (noteVM.hasBackground()) {
            dialogView.setBackgroundResource(noteVM.noteBackgroundLiveData.d()!!.backgroundColor)
            dialogView.findViewById<TextView>(R.id.title).setTextColor(ColorResources.ColorResolver.resolve(Y().resources, noteVM.noteBackgroundLiveData.d()!!.textColor, Y().theme))
            dialogView.findViewById<TextView>(R.id.text).setTextColor(ColorResources.ColorResolver.resolve(Y().resources, noteVM.noteBackgroundLiveData.d()!!.textColor, Y().theme))
            dialogView.findViewById<Button>(R.id.buttonPositive).setTextColor(ColorResources.ColorResolver.resolve(Y().resources, noteVM.noteBackgroundLiveData.d()!!.accentColor, Y().theme))
            dialogView.findViewById<Button>(R.id.buttonNegative).setTextColor(ColorResources.ColorResolver.resolve(Y().resources, noteVM.noteBackgroundLiveData.d()!!.accentColor, Y().theme))
        }
        val builder: AlertDialog.Builder = AlertDialog.Builder(W())

        builder.a.n = dialogView
        val dialog = builder.a()
        return dialog
    }
}
