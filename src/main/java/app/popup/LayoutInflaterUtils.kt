package app.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow

object LayoutInflaterUtils {
    /** A popup window (wrap-content sized, not focusable) showing the layout [layoutRes]. */
    @JvmStatic
    fun createPopupWindow(context: Context, layoutRes: Int): PopupWindow {
        val contentView = LayoutInflater.from(context).inflate(layoutRes, null)
        return PopupWindow(
            contentView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }
}
