package editor

import com.lannero.diary.util.ExtendedRichEditorText
import app.ui.AppHelpers.getFontByName
import journal.notebook.memoir.write.diary.R
import util.applyFont

class BodySaveCallback(val fragment: NoteFragment) : (Boolean) -> Unit {

    override fun invoke(isSaved: Boolean) {
        if (isSaved) {
            // Runs when the first character is typed (isArchived turns true); currentNote must be non-null. If the text
            // editor holds no HTML, an empty string is applied instead of the stored text.
            val note = fragment.noteVM.currentNote!!
            val typeface = getFontByName(note.font)
            val editor = fragment.requireView().findViewById<ExtendedRichEditorText>(R.id.textRichEditor)
            val html =
                if (fragment.requireView().findViewById<ExtendedRichEditorText>(R.id.textRichEditor).html != null) {
                    fragment.noteVM.currentNote!!.text
                } else {
                    ""
                }
            applyFont(typeface, editor, html)
        }
    }
}
