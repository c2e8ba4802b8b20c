package backup

import android.content.Context
import android.graphics.drawable.RippleDrawable
import app.backup.ThemeUtils

// The names these callers import for ThemeUtils' helpers (written once there).
fun resolveThemeColor(context: Context, attr: Int): Int = ThemeUtils.resolveThemeColor(context, attr)

fun resolveThemeResourceId(context: Context, attr: Int): Int = ThemeUtils.resolveThemeResourceId(context, attr)

fun createRippleBackground(context: Context): RippleDrawable = ThemeUtils.createRippleBackground(context)
