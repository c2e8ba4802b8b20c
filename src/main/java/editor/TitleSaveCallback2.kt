package editor

import com.lannero.diary.util.ExtendedRichEditorText
import app.backup.HtmlStyler
import app.ui.AppHelpers
import journal.notebook.memoir.write.diary.R

class TitleSaveCallback2(val fragment: NoteFragment) : (Boolean) -> Unit {

    override fun invoke(isSaved: Boolean) {
        if (isSaved) {
            // Runs when the first character is typed (isTagMode turns true); currentNote must be non-null. If the title
            // editor holds no HTML, an empty string is applied instead of the stored title.
            val note = fragment.noteVM.currentNote!!
            val typeface = AppHelpers.getFontByName(note.font)
            val editor = fragment.requireView().findViewById<ExtendedRichEditorText>(R.id.titleRichEditor)
            val html =
                if (fragment.requireView().findViewById<ExtendedRichEditorText>(R.id.titleRichEditor).html != null) {
                    fragment.noteVM.currentNote!!.title
                } else {
                    ""
                }
            HtmlStyler.applyFont(typeface, editor, html)
        }
    }
}
