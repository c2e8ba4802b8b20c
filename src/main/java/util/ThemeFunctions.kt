package util

import android.content.Context
import app.backup.ThemeUtils

/** The name these callers import for ThemeUtils.resolveThemeColor (written once there). */
fun resolveThemeColor(context: Context, attr: Int): Int = ThemeUtils.resolveThemeColor(context, attr)
