package app.util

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
}
