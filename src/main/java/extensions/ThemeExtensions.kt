package extensions

import android.content.Context
import app.backup.ThemeUtils

/** The colour of theme attribute [attr]; see app.backup.ThemeUtils.resolveThemeColor. */
fun Context.getThemeColor(attr: Int): Int = ThemeUtils.resolveThemeColor(this, attr)
