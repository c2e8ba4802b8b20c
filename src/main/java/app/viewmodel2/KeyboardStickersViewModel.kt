package app.viewmodel2

import android.app.Application
import androidx.lifecycle.a_2
import androidx.lifecycle.t_2
import app.backup.PreferencesHelper

class KeyboardStickersViewModel(application: Application) : a_2(application) {
    val preferences = PreferencesHelper(application)
    //keep track if keyboard stickers is shown
    var keyboardWithStickersShown = t_2(false)

    init {
        // Seeds the flag from preferences. A missing key reads as false, the same as the initial
        // value.
        val isKeyboardWithStickersShown =
            preferences.prefs.getBoolean("isKeyboardWithStickersShown", false)
        keyboardWithStickersShown.k (isKeyboardWithStickersShown)
    }
}
