package androidx.fragment.app

import android.content.SharedPreferences
import app.util.PreferenceUtils

/** App helper (not part of androidx): one boolean write, see app.util.PreferenceUtils. */
object w0_2 {
    @JvmStatic
    fun i(prefs: SharedPreferences, key: String, value: Boolean) = PreferenceUtils.putBoolean(prefs, key, value)
}
