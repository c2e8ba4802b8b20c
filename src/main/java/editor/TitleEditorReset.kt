package editor

import com.lannero.diary.util.ExtendedRichEditorText
import journal.notebook.memoir.write.diary.R

/**
 * Replaces the black background colour in the title editor's HTML with a
 * transparent one, then clears the editor focus and resets isLocked.
 */
internal class TitleEditorReset(
    private val fragment: NoteFragment,
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        // A false result leaves the editor, its focus and isLocked unchanged.
        if (!it) return
        val html = fragment.requireView().findViewById<ExtendedRichEditorText>(R.id.titleRichEditor).html
        fragment.requireView().findViewById<ExtendedRichEditorText>(R.id.titleRichEditor)
            .html = html.replace( "background-color: rgb(0, 0, 0)", ";background-color:rgba(0,0,0,0)")
        fragment.requireView().findViewById<ExtendedRichEditorText>(R.id.titleRichEditor)
            .clearEditorFocus()
        fragment.noteVM.isLocked.value = false
    }
}
