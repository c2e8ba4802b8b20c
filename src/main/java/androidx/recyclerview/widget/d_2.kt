package androidx.recyclerview.widget

import android.content.Context
import android.content.SharedPreferences

/**
 * App helper (not part of androidx): opens the SharedPreferences file named after the app's
 * package plus a suffix ("_preferences" gives the default preferences file).
 */
object d_2 {
    /** [builder] receives the package name and [suffix]; the file it names is opened in [mode]. */
    @JvmStatic
    fun c(context: Context, builder: StringBuilder, suffix: String, mode: Int): SharedPreferences =
        context.getSharedPreferences(builder.append(context.packageName).append(suffix).toString(), mode)
}
