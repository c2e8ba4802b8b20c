package editor

import com.lannero.diary.util.ExtendedRichEditorText
import journal.notebook.memoir.write.diary.R

/**
 * Replaces the black background colour in the content editor's HTML with a
 * transparent one, then clears the editor focus and resets isFavorite.
 */
internal class ContentEditorReset(
    private val fragment: NoteFragment,
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        // A false result leaves the editor, its focus and isFavorite unchanged.
        if (!it) return
        val html = fragment.requireView().findViewById<ExtendedRichEditorText>(R.id.textRichEditor).html
        // Matches only the exact spaced spelling of black. The inserted semicolon separates the
        // new declaration from any before it.
        fragment.requireView().findViewById<ExtendedRichEditorText>(R.id.textRichEditor)
            .html = html.replace( "background-color: rgb(0, 0, 0)", ";background-color:rgba(0,0,0,0)")
        fragment.requireView().findViewById<ExtendedRichEditorText>(R.id.textRichEditor)
            .clearEditorFocus()
        fragment.noteVM.isFavorite.value = false
    }
}
