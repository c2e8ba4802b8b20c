package app.text

import android.widget.ImageView
import app.util.CommonUtils

/** The alignment button of the font-style picker; see CommonUtils.setTextAlignIcon. */
object AlignmentUtils {
    @JvmStatic
    fun setAlignmentOption(icon: ImageView, option: Int) = CommonUtils.setTextAlignIcon(icon, option)
}
