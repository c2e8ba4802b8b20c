package app.listeners

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.dialog.DiscardRecordingDialog
import app.listeners.BaseProActivity
import app.ui2.OtherOptionsFragment
import app.ui2.PurchaseResultListener
import com.lannero.diary.activity.MainActivity
import editor.TextFormattingController

/**
 * One listener type for several buttons: id picks the branch, and target must be the matching
 * type, otherwise the cast throws.
 */
class MultiActionClickListener(private val id: Int, private val target: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(id) {
            // Inserts the listed notes again, then clears the list and resets the selection
            0 -> {
                val activity: MainActivity = target as MainActivity
                val noteListVM = activity.noteListVM
                // Each note is inserted through the repository's source, which must be a NoteDao.
                for (note in noteListVM.allNotes) {
                    noteListVM.repository.dao.insertNote(note)
                }
                // Emptied after inserting, so a second click does not insert the same notes again.
                noteListVM.allNotes = ArrayList()
                noteListVM.initSelectionStates()
                // Selection states are reset before the list is asked to reload.
                noteListVM.reloadNotes.value = true
            }

            // Dismisses the dialog
            1 -> {
                val dialog: DiscardRecordingDialog = target as DiscardRecordingDialog
                dialog.dismiss()
            }

            // Closes the font style popup if it is showing, else focuses the editor and shows the keyboard
            2 -> {
                val controller: TextFormattingController = target as TextFormattingController
                // Checked for null first, so the getter is only read when a popup exists.
                if (controller.isFontStylePopupInitialized() &&
                    controller.fontStylePopupWindow.isShowing) {
                    controller.fontStylePopupWindow.dismiss()
                } else {
                    val editor = controller.titleRichEditor
                    if (!editor.hasFocus()) editor.focusEditor()
                    // The keyboard is shown for the title editor before focus is requested and the
                    // picker opens.
                    val inputMethodManager = editor.context.getSystemService(
                        Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.showSoftInput(editor, 0)
                    editor.requestFocus()
                    controller.showFontStylePicker()
                }
            }

            // Starts a purchase through the hosting activity's billing helper
            else -> {
                val fragment: OtherOptionsFragment = target as OtherOptionsFragment
                // The value from requireActivity() must be a BaseProActivity, otherwise the cast throws.
                val activity: BaseProActivity = fragment.requireActivity() as BaseProActivity
                // The purchase result is reported back to this fragment.
                val listener = PurchaseResultListener(fragment)
                activity.mIABHelper.queryOwnedPurchases(listener)
            }
        }

    }

}
