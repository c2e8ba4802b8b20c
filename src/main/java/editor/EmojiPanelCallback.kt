/*
 * Forwards the adapter's add-color callback to the toolbar's onEmojiSelected, with no other work.
 */
package editor

import app.adapters.ColorPickerAdapter

class EmojiPanelCallback(
    val fragment: RichTextToolbar
) : ColorPickerAdapter.OnAddColorListener {
    override fun onAddColor() {
        fragment.onEmojiSelected()
    }
}
