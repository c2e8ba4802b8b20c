package app.util

import android.content.Context
import android.content.SharedPreferences

/** One-value writes to SharedPreferences, each applied at once. */
object PreferenceUtils {
    @JvmStatic
    fun putInt(prefs: SharedPreferences, key: String, value: Int) {
        prefs.edit().putInt(key, value).apply()
    }

    @JvmStatic
    fun putLong(prefs: SharedPreferences, key: String, value: Long) {
        prefs.edit().putLong(key, value).apply()
    }

    @JvmStatic
    fun putString(prefs: SharedPreferences, key: String, value: String?) {
        prefs.edit().putString(key, value).apply()
    }

    @JvmStatic
    fun putBoolean(prefs: SharedPreferences, key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    @JvmStatic
    fun putStringSet(prefs: SharedPreferences, key: String, value: Set<String>?) {
        prefs.edit().putStringSet(key, value).apply()
    }

    /**
     * Opens the SharedPreferences file named after the app's package plus [suffix] ("_preferences"
     * gives the default preferences file) in [mode]; [builder] receives the package name and [suffix].
     */
    @JvmStatic
    fun openForPackage(context: Context, builder: StringBuilder, suffix: String, mode: Int): SharedPreferences =
        context.getSharedPreferences(builder.append(context.packageName).append(suffix).toString(), mode)

    /** The constant name of a trophy value (see app.enums.AlignmentMode). */
    @JvmStatic
    fun nameOf(value: Int): String = app.enums.AlignmentMode.nameOf(value)

    // Theme-colour lookups callers reach through this name; see app.backup.ThemeUtils.resolveThemeColor.
    @JvmStatic
    fun resolveAttrColor(view: android.view.View, label: String, attr: Int): Int =
        app.backup.ThemeUtils.resolveThemeColor(view.context, attr)

    @JvmStatic
    fun resolveThemeAttr(view: android.view.View, label: String, attr: Int): Int =
        app.backup.ThemeUtils.resolveThemeColor(view.context, attr)

    @JvmStatic
    fun resolveThemeColor(view: android.view.View, label: String, attr: Int): Int =
        app.backup.ThemeUtils.resolveThemeColor(view.context, attr)

    @JvmStatic
    fun getThemeColor(view: android.view.View, context: android.content.Context, attr: Int): Int =
        app.backup.ThemeUtils.resolveThemeColor(context, attr)
}
