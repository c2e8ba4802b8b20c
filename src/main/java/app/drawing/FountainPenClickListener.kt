package app.drawing

import android.view.View
import editor.RichTextToolbar

/**
 * kind 0: the drawing screen's fountain pen (DrawingFragment); any other kind: bold on the
 * editor toolbar (RichTextToolbar).
 */
class FountainPenClickListener(val kind: Int, val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> (target as DrawingFragment).selectPenType(PenType.FOUNTAIN_PEN)
            else -> (target as RichTextToolbar).richEditor.setBold()
        }
    }
}
