/*
 * Handles clicks by choosing an action from the numeric id fixed at construction, then casting the
 * untyped dialogRef to the host that id expects. Id 0 writes to the recording status and closes
 * the discard dialog. Id 1 toggles the font style popup, first focusing the editor and raising the
 * soft keyboard. Any other id opens the FAQ link in a browser. A mismatched id and host type fails
 * with ClassCastException only when the button is clicked.
 */
package app.dialog

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.google.android.material.snackbar.Snackbar
import app.ui2.OtherOptionsFragment
import editor.TextFormattingController
import journal.notebook.memoir.write.diary.R

class DialogButtonListener(val buttonId: Int, val dialogRef: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (buttonId) {
            0 -> {
                // Discard the recording and close the dialog
                val discardRecordingDialog = dialogRef as DiscardRecordingDialog
                // recordingStatus lives in the activity-scoped AudioViewModel, so the true written
                // here outlives the dialog that dismiss closes next.
                discardRecordingDialog.audioVM.recordingStatus.value = true
                discardRecordingDialog.dismiss()
            }
            1 -> {
                // dismiss the font style popup if it is showing, otherwise show the keyboard
                val textFormattingController = dialogRef as TextFormattingController
                // The || short-circuits, so fontStylePopupWindow is never read while the
                // initialization check reports it does not exist yet.
                if (!textFormattingController.isFontStylePopupInitialized() || !textFormattingController.fontStylePopupWindow.isShowing) {
                    textFormattingController.textRichEditor.apply {
                        // Focus is taken only when missing; the keyboard request and requestFocus
                        // then run on every show.
                        if (!hasFocus()) {
                            focusEditor()
                        }
                        val inputMethodManager =
                            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        inputMethodManager.showSoftInput(this, 0)
                        requestFocus()
                    }
                    textFormattingController.showFontStylePicker()
                } else {
                    textFormattingController.fontStylePopupWindow.dismiss()
                }
            }
            else -> {
                // just go to help url
                val otherOptionsFragment = dialogRef as OtherOptionsFragment
                otherOptionsFragment.apply {
                    try {
                        val url = getString(R.string.faq_link)
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(intent)
                    } catch (exception: ActivityNotFoundException) {
                        // A positive Snackbar duration is a length in milliseconds, so the message
                        // stays for 1.5 seconds; the instance is kept in the fragment's snackBar
                        // property.
                        snackBar = Snackbar.make(requireView(), getString(R.string.unable_to_open_browser), 1500)
                        snackBar!!.show()
                    } catch (exception: IllegalStateException) {
                        exception.printStackTrace()
                    }
                }
            }
        }
    }
}
