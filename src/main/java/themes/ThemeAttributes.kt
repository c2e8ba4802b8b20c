package themes

import android.view.View
import app.backup.ThemeUtils

/** The name these callers use for the theme-colour lookup (see app.backup.ThemeUtils). */
object ThemeAttributes {
    /** [label] is only the caller's null-check label. */
    @JvmStatic
    fun color(view: View, label: String, attr: Int): Int = ThemeUtils.resolveThemeColor(view.context, attr)
}
