package androidx.fragment.app

import android.content.SharedPreferences
import app.util.PreferenceUtils

/** App helper (not part of androidx): one string-set write, see app.util.PreferenceUtils. */
object v0_2 {
    @JvmStatic
    fun e(prefs: SharedPreferences, key: String, value: Set<String>?) = PreferenceUtils.putStringSet(prefs, key, value)
}
