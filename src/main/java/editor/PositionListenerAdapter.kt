package editor

import app.adapters.ColorPickerAdapter

/** A colour tap in the text-colour picker colours the selected text. */
class PositionListenerAdapter(private val toolbar: RichTextToolbar) : ColorPickerAdapter.OnColorSelectedListener {
    override fun onColorSelected(position: Int) {
        toolbar.onTextColorSelected(position)
    }
}
