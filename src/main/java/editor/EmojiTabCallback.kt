/*
 * Passes each color the adapter selects straight to the toolbar's onTextBackgroundColorSelected.
 */
package editor

import app.adapters.ColorPickerAdapter

class EmojiTabCallback(
    val fragment: RichTextToolbar
) : ColorPickerAdapter.OnColorSelectedListener {
    override fun onColorSelected(color: Int) {
        fragment.onTextBackgroundColorSelected(color)
    }
}
