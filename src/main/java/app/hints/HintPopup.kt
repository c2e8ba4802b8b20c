/*
 * Shows a text hint beside a view for a fixed time. It styles a TextView from the theme, measures
 * it, then places it on the requested side of the anchor, using window coordinates. A posted
 * main-thread callback dismisses it after durationMs, unless it is already closed.
 */
package app.hints

import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import app.backup.ThemeUtils
import app.popup.PopupOptions
import journal.notebook.memoir.write.diary.R

/** A short hint (tooltip) shown next to a view. */
object HintPopup {
    /**
     * Shows [text] in a small popup on the [side] of [anchor] and dismisses it after
     * [durationMs] milliseconds. Does nothing while the anchor is not attached to a window.
     */
    @JvmStatic
    fun show(anchor: View, text: String, durationMs: Long, side: PopupOptions.Side) {
        // showAtLocation needs the anchor's window token; an unattached view has none.
        if (anchor.windowToken == null) return
        val context = anchor.context
        // This converts 8 dp to pixels; for example, a density of 2.75 gives 22 px.
        val padding = (8 * context.resources.displayMetrics.density).toInt()
        val label = TextView(context)
        label.text = text
        label.setPadding(padding, padding, padding, padding)
        label.setTextColor(ThemeUtils.resolveThemeColor(context, R.attr.colorOnSecondary))
        label.setBackgroundColor(ThemeUtils.resolveThemeColor(context, R.attr.colorSecondary))
        val popup = PopupWindow(
            label,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        popup.isOutsideTouchable = true
        // Measuring before showing gives the label's size, which the centring math below needs.
        label.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val location = IntArray(2)
        anchor.getLocationInWindow(location)
        val x: Int
        val y: Int
        when (side) {
            PopupOptions.Side.TOP -> {
                // Centred horizontally: an anchor at x=100 with width 200 and a label width of 80
                // gives x = 100 + 60 = 160.
                x = location[0] + (anchor.width - label.measuredWidth) / 2
                y = location[1] - label.measuredHeight
            }
            PopupOptions.Side.BOTTOM -> {
                x = location[0] + (anchor.width - label.measuredWidth) / 2
                y = location[1] + anchor.height
            }
            PopupOptions.Side.LEFT -> {
                x = location[0] - label.measuredWidth
                y = location[1] + (anchor.height - label.measuredHeight) / 2
            }
            PopupOptions.Side.RIGHT -> {
                x = location[0] + anchor.width
                y = location[1] + (anchor.height - label.measuredHeight) / 2
            }
        }
        // Negative coordinates are clamped to 0, so a hint near the top or left edge stays on
        // screen.
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, maxOf(0, x), maxOf(0, y))
        // The isShowing check skips the dismiss if the popup was already closed, for example by an
        // outside touch.
        Handler(Looper.getMainLooper()).postDelayed({ if (popup.isShowing) popup.dismiss() }, durationMs)
    }
}
