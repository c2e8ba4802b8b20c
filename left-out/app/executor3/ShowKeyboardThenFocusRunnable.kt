/*
 * Runnable that, given a NoteFragment, asks the input method manager to show the keyboard for the
 * title rich editor when it has focus, and otherwise for the text rich editor. It then requests
 * view focus and calls focus() on the same editor, obtained through getRichEditorHelper(). The
 * keyboard request, requestFocus and focus() run in that order inside one run block on the chosen
 * view.
 */
package app.executor3

import android.content.Context
import android.view.inputmethod.InputMethodManager
import com.lannero.diary.util.ExtendedRichEditorText
import editor.NoteFragment
import journal.notebook.memoir.write.diary.R

class ShowKeyboardThenFocusRunnable(val arity: Int, val receiver: Any?) : Runnable {

    override fun run() {
        when (arity) {
            ARITY_FAB_VIEWMODEL -> {
                receiver as FabViewModel
                emptyList<Any>()
                throw NullPointerException()
            }
            else -> {
                val noteFragment = receiver as NoteFragment
                // show the keyboard for the title if it is in focus, otherwise for the text
                if ((noteFragment.getCachedView(R.id.titleRichEditor) as ExtendedRichEditorText).hasFocus()) {
                    (noteFragment.getCachedView(R.id.titleRichEditor) as ExtendedRichEditorText).run {
                        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                                .showSoftInput(this, 0)
                        this.requestFocus()
                        noteFragment.getRichEditorHelper().getTitleEditor()
                                .focus()
                    }
                }
                else {
                    (noteFragment.getCachedView(R.id.textRichEditor) as ExtendedRichEditorText).run {
                        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                                .showSoftInput(this, 0)
                        this.requestFocus()
                        noteFragment.getRichEditorHelper().getTextEditor().focus()
                    }
                }
            }
        }
    }

    companion object {
        /**
         * This is the only value the when in run() matches, so for example arity 1 takes the
         * NoteFragment path and its receiver must be a NoteFragment.
         */
        const val ARITY_FAB_VIEWMODEL = 0
    }
}
