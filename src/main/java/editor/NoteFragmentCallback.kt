/*
 * Clears the toolbar's text highlight whenever the color picker's add-color action fires.
 */
package editor

import app.adapters.ColorPickerAdapter

class NoteFragmentCallback(private val fragment: RichTextToolbar) : ColorPickerAdapter.OnAddColorListener {
    override fun onAddColor() {
        fragment.clearTextHighlight()
    }
}
