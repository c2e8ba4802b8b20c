/*
 * Asks the user to confirm discarding an audio recording. onCreateDialog inflates the layout,
 * takes the AudioViewModel and NoteViewModel from the activity scope, and wires the two buttons.
 * The positive button's DialogButtonListener with id 0 casts back to this class and reads audioVM,
 * so the view models must be set before that click. When the note has a background, the view is
 * tinted from the note's ThemeColors before the AlertDialog is built around it.
 */
package app.dialog

import androidx.core.content.res.ResourcesCompat
import android.os.Bundle
import app.common.ViewModelLookup
import android.app.Dialog
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.ViewModelProvider
import app.diary.model.AudioViewModel
import app.diary.model.ThemeColors
import app.listeners.MultiActionClickListener
import editor.NoteViewModel
import journal.notebook.memoir.write.diary.R

class DiscardRecordingDialog : AppCompatDialogFragment() {
    companion object {
        const val RESULT_NONE = 0
    }

    lateinit var dialogView: View
    lateinit var noteVM: NoteViewModel
    lateinit var audioVM: AudioViewModel
    /**
     * Emptied in onDestroyView so no views from a destroyed hierarchy stay referenced.
     */
    val viewCache: MutableMap<Int, View> = mutableMapOf()

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val layoutInflater = requireActivity().layoutInflater
        // A null parent is passed because the AlertDialog supplies the container through setView,
        // so root layout params from the XML are not applied.
        dialogView = layoutInflater.inflate(R.layout.dialog_discard_recording, null)
        // If activity is null, both view models stay uninitialized and noteVM.hasBackground() below
        // throws UninitializedPropertyAccessException.
        activity?.let {
            this.audioVM = ViewModelProvider(it).get(AudioViewModel::class.java)
            this.noteVM = ViewModelProvider(it).get(NoteViewModel::class.java)
        }
        // 2 dialog box buttons
        dialogView.findViewById<Button>(R.id.buttonNegative)
            .setOnClickListener(MultiActionClickListener(1, this))
        // Id 0 makes DialogButtonListener treat this dialog as a DiscardRecordingDialog and use
        // its audioVM.
        dialogView.findViewById<Button>(R.id.buttonPositive).setOnClickListener(
            DialogButtonListener(0, this)
        )

        //dialog theming
        if (noteVM.hasBackground()) {
            // The LiveData value is cast to ThemeColors and throws if it is null, so
            // hasBackground() is the only guard. backgroundColor is a resource id passed straight
            // to setBackgroundResource, while textColor and accentColor are resolved through
            // ResourcesCompat against the current theme.
            dialogView.setBackgroundResource((noteVM.noteBackgroundLiveData.value as ThemeColors).backgroundColor)
            dialogView.findViewById<TextView>(R.id.title).setTextColor(
                ResourcesCompat.getColor(
                    requireContext().resources,
                    (noteVM.noteBackgroundLiveData.value as ThemeColors).textColor, requireContext().theme
                )
            )
            dialogView.findViewById<TextView>(R.id.text).setTextColor(
                ResourcesCompat.getColor(
                    requireContext().resources,
                    (noteVM.noteBackgroundLiveData.value as ThemeColors).textColor, requireContext().theme
                )
            )
            // Both buttons take the accent colour, while the title and body text take the text
            // colour.
            dialogView.findViewById<Button>(R.id.buttonPositive).setTextColor(
                ResourcesCompat.getColor(
                    requireContext().resources,
                    (noteVM.noteBackgroundLiveData.value as ThemeColors).accentColor,
                    requireContext().theme
                )
            )
            dialogView.findViewById<Button>(R.id.buttonNegative).setTextColor(
                ResourcesCompat.getColor(
                    requireContext().resources,
                    (noteVM.noteBackgroundLiveData.value as ThemeColors).accentColor,
                    requireContext().theme
                )
            )
        }
        // The builder gets no title or buttons of its own, so all button handling stays in the
        // inflated layout.
        return AlertDialog.Builder(requireActivity())
            .apply {
                setView(dialogView)
            }
            .create()
    }
}
