/*
 * Runs one of three deferred UI actions, picked by the id given at construction. The target is
 * cast to the type that branch needs: a CodelockActivity for 0, a NoteFragment for 1 and a
 * QuotesFragment for any other id.
 */
package app.listeners

import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import app.dialog.AchievementsDialogFragment
import com.lannero.diary.activity.CodelockActivity
import com.lannero.diary.util.ExtendedRichEditorText
import editor.NoteFragment
import journal.notebook.memoir.write.diary.R
import le.oPFD.kAGUyKeWtsqXf
import quotes.QuotesFragment

class DelayedActionRunnable(private val id: Int, private val target: Any) : Runnable {

    override fun run() {
        when(id) {
            // Wrong code entered -- show a toast, clear the pin dots and reset the pin index
            0 -> {
                val activity = target as CodelockActivity

                Toast.makeText(activity, activity.getString(R.string.toast_codelock_incorrect),
                    Toast.LENGTH_SHORT).show()

                // Every pin dot goes back to the empty image, so the next attempt starts from a
                // blank row. Resetting pinIndex to 0 makes the next digit fill the first dot.
                for (count in activity.pinDots.indices) {
                    activity.pinDots[count].setImageResource(R.drawable.hidden_codelock_empty_circle)
                }
                activity.pinIndex = 0
            }

            // focuses the text editor, opens the keyboard and shows the formatting bar
            1 -> {
                val fragment = target as NoteFragment

                // The fragment's view may be gone by the time this delayed run happens, so the
                // editor is first looked up through the nullable view before requireView() is
                // used.
                if (fragment.view?.findViewById<ExtendedRichEditorText?>(R.id.textRichEditor)
                    != null) {
                    val editor = fragment.requireView().findViewById<ExtendedRichEditorText>(R.id.textRichEditor)
                    if (!editor.hasFocus()) editor.focusEditor()
                    val inputMethodManager = editor.context.getSystemService(
                        kAGUyKeWtsqXf.mVOxStAkgCMHR) as InputMethodManager
                    inputMethodManager.showSoftInput(editor, 0)
                    editor.requestFocus()
                    fragment.richEditorHelper.textLayout.visibility = android.view.View.VISIBLE
                }
            }

            // Shows the achievements dialog
            else -> {
                val fragment : QuotesFragment = target as QuotesFragment
                // Shows the dialog only while the fragment is attached and the fragment manager
                // has not saved state, since committing a dialog after state is saved throws.
                if (fragment.isAdded && !fragment.requireActivity().supportFragmentManager.isStateSaved)
                    AchievementsDialogFragment().show(fragment.requireActivity().supportFragmentManager,
                        null)
            }
        }

    }

}
