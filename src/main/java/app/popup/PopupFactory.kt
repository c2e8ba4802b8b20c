package app.popup

import android.content.Context
import android.widget.PopupWindow

/** The popup-from-layout helper under the name its callers use (see LayoutInflaterUtils). */
object PopupFactory {
    @JvmStatic
    fun create(context: Context, layoutRes: Int): PopupWindow = LayoutInflaterUtils.createPopupWindow(context, layoutRes)
}
