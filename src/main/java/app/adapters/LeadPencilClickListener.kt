package app.adapters

import android.view.View
import app.drawing.DrawingFragment
import app.drawing.PenType
import editor.RichTextToolbar

/**
 * kind 0: the drawing screen's lead pencil (DrawingFragment); any other kind: the note-background
 * picker of the editor toolbar (RichTextToolbar).
 */
class LeadPencilClickListener(val kind: Int, val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> (target as DrawingFragment).selectPenType(PenType.LEAD_PENCIL)
            else -> (target as RichTextToolbar).showBackgroundPicker()
        }
    }
}
