package app.drawing

import android.view.View
import editor.RichTextToolbar

/**
 * kind 0: the drawing screen's eraser (DrawingFragment); any other kind: underline on the editor
 * toolbar (RichTextToolbar).
 */
class EraserClickListener(val kind: Int, val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> (target as DrawingFragment).selectPenType(PenType.ERASER)
            else -> (target as RichTextToolbar).richEditor.setUnderline()
        }
    }
}
