package editor

import app.backup.HtmlStyler
import com.lannero.diary.util.ExtendedRichEditorText
import journal.notebook.memoir.write.diary.R

/**
 * Applies the pending style to the title editor, copies its HTML into the
 * current note, updates the save button, clears the editor focus and resets isInserting.
 */
internal class TitleSaveCallback(
    private val fragment: NoteFragment,
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        // A false result changes nothing, not even the save button.
        if (!it) return
        // The style is applied before the HTML is read, so the copied title already carries it.
        HtmlStyler.setBulletStyle(
            fragment.noteVM.noteText,
            fragment.requireView().findViewById(R.id.titleRichEditor)
        )
        // Throws if there is no current note.
        fragment.noteVM.currentNote!!.title = fragment.requireView()
            .findViewById<ExtendedRichEditorText>(R.id.titleRichEditor).html
        // Set before save() runs.
        fragment.noteVM.hasUnsavedChanges = true
        fragment.saveButtonHelper.applyToLayouts()
        fragment.requireView().findViewById<ExtendedRichEditorText>(R.id.titleRichEditor)
            .clearEditorFocus()
        fragment.noteVM.isInserting.value = false
    }
}
