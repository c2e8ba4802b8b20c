package app.dialog

import app.common.ViewModelLookup
import android.app.Dialog
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.b_2
import app.diary.model.AudioViewModel
import app.diary.model.ThemeColors
import app.listeners.MultiActionClickListener
import editor.NoteViewModel
import journal.notebook.memoir.write.diary.R

/**
 * Two-button dialog. The negative button goes to MultiActionClickListener action 1 and the
 * positive button to DialogButtonListener action 0.
 */
class DiscardRecordingDialog : h.n_2() {
    companion object {
        const val RESULT_NONE = 0
    }

    lateinit var dialogView: View
    lateinit var noteVM: NoteViewModel
    lateinit var audioVM: AudioViewModel
    val viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * viewCache is emptied after the superclass H, so no cached View outlives this call.
     */
    override fun H() {
        super.H()
        viewCache.clear()
    }

    override fun e0(): Dialog {
        val layoutInflater = W().layoutInflater
        dialogView = layoutInflater.inflate(R.layout.dialog_discard_recording, null)
        // If m() is null, both view models stay uninitialized and noteVM.hasBackground() below
        // throws UninitializedPropertyAccessException.
        m()?.let {
            this.audioVM = ViewModelLookup.get(it, AudioViewModel::class.java)
            this.noteVM = ViewModelLookup.get(it, NoteViewModel::class.java)
        }
        // 2 dialog box buttons
        dialogView.findViewById<Button>(R.id.buttonNegative)
            .setOnClickListener(MultiActionClickListener(1, this))
        // Action 0 casts dialogRef back to DiscardRecordingDialog and reads audioVM, so this
        // instance must be passed.
        dialogView.findViewById<Button>(R.id.buttonPositive).setOnClickListener(
            DialogButtonListener(0, this)
        )

        //dialog theming
        if (noteVM.hasBackground()) {
            // The LiveData value must be a non-null ThemeColors or the cast throws. Title and
            // message take colour f, both buttons take colour k.
            dialogView.setBackgroundResource((noteVM.noteBackgroundLiveData.d() as ThemeColors).backgroundColor)
            dialogView.findViewById<TextView>(R.id.title).setTextColor(
                i0.f_2.b_2.a(
                    Y().resources,
                    (noteVM.noteBackgroundLiveData.d() as ThemeColors).textColor, Y().theme
                )
            )
            dialogView.findViewById<TextView>(R.id.text).setTextColor(
                i0.f_2.b_2.a(
                    Y().resources,
                    (noteVM.noteBackgroundLiveData.d() as ThemeColors).textColor, Y().theme
                )
            )
            dialogView.findViewById<Button>(R.id.buttonPositive).setTextColor(
                i0.f_2.b_2.a(
                    Y().resources,
                    (noteVM.noteBackgroundLiveData.d() as ThemeColors).accentColor,
                    Y().theme
                )
            )
            dialogView.findViewById<Button>(R.id.buttonNegative).setTextColor(
                i0.f_2.b_2.a(
                    Y().resources,
                    (noteVM.noteBackgroundLiveData.d() as ThemeColors).accentColor,
                    Y().theme
                )
            )
        }
        return b_2.a_2(W())
            .apply {
                a.n = dialogView
            }
            .a()
    }
}
