package editor

import app.backup.HtmlStyler
import com.lannero.diary.util.ExtendedRichEditorText
import journal.notebook.memoir.write.diary.R

/**
 * Applies the pending style to the content editor, copies its HTML into the
 * current note, updates the save button, clears the editor focus and resets isDeleting.
 */
internal class ContentSaveCallback(
    private val fragment: NoteFragment,
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        // A false result changes nothing, not even the save button.
        if (!it) return
        // The style is applied before the HTML is read, so the copied text already carries it.
        HtmlStyler.setBulletStyle(
            fragment.noteVM.noteText,
            fragment.requireView().findViewById(R.id.textRichEditor)
        )
        // Throws if there is no current note.
        fragment.noteVM.currentNote!!.text = fragment.requireView()
            .findViewById<ExtendedRichEditorText>(R.id.textRichEditor).html
        // Set before save() runs.
        fragment.noteVM.hasUnsavedChanges = true
        fragment.saveButtonHelper.applyToLayouts()
        fragment.requireView().findViewById<ExtendedRichEditorText>(R.id.textRichEditor)
            .clearEditorFocus()
        fragment.noteVM.isDeleting.value = false
    }
}
