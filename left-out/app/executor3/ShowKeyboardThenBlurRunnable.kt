/*
 * Runnable that, when given a NoteFragment, shows the soft keyboard on whichever rich editor view
 * holds focus and then calls blur() on the matching editor from the fragment's rich editor helper.
 * The title view is checked first, and every other case, including neither view being focused,
 * goes to the text view. The receiver's type is chosen by arity, so callers must pass the two
 * together to match.
 */
package app.executor3

import android.content.Context
import android.view.inputmethod.InputMethodManager
import com.lannero.diary.util.ExtendedRichEditorText
import editor.NoteFragment
import journal.notebook.memoir.write.diary.R

class ShowKeyboardThenBlurRunnable(val arity: Int, val receiver: Any?) : Runnable {

    override fun run() {
        when (arity) {
            ARITY_FAB_VIEWMODEL -> {
                receiver as FabViewModel
                emptyList<Any>()
                throw NullPointerException()
            }
            else -> {
                // Every arity other than ARITY_FAB_VIEWMODEL reaches this cast, so the receiver
                // must then be a NoteFragment or a ClassCastException is thrown.
                val noteFragment = receiver as NoteFragment
                // show the keyboard for the title if it is in focus, otherwise for the text
                if ((noteFragment.getCachedView(R.id.titleRichEditor) as ExtendedRichEditorText).hasFocus()) {
                    (noteFragment.getCachedView(R.id.titleRichEditor) as ExtendedRichEditorText).run {
                        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                                .showSoftInput(this, 0)
                        this.requestFocus()
                        noteFragment.getRichEditorHelper().getTitleEditor()
                                .blur()
                    }
                } else {
                    (noteFragment.getCachedView(R.id.textRichEditor) as ExtendedRichEditorText).run {
                        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                                .showSoftInput(this, 0)
                        this.requestFocus()
                        noteFragment.getRichEditorHelper().getTextEditor().blur()
                    }
                }
            }
        }
    }

    companion object {
        const val ARITY_FAB_VIEWMODEL = 0
    }
}
