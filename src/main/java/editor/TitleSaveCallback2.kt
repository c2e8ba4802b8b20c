package editor

import com.lannero.diary.util.ExtendedRichEditorText
import app.ui.AppHelpers.getFontByName
import journal.notebook.memoir.write.diary.R
import util.applyFont

class TitleSaveCallback2(val fragment: NoteFragment) : (Boolean) -> Unit {

    override fun invoke(isSaved: Boolean) {
        if (isSaved) {
            // Runs when the first character is typed (isTagMode turns true); currentNote must be non-null. If the title
            // editor holds no HTML, an empty string is applied instead of the stored title.
            val note = fragment.noteVM.currentNote!!
            val typeface = getFontByName(note.font)
            val editor = fragment.requireView().findViewById<ExtendedRichEditorText>(R.id.titleRichEditor)
            val html =
                if (fragment.requireView().findViewById<ExtendedRichEditorText>(R.id.titleRichEditor).html != null) {
                    fragment.noteVM.currentNote!!.title
                } else {
                    ""
                }
            applyFont(typeface, editor, html)
        }
    }
}
