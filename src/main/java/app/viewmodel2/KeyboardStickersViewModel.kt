/*
 * Exposes as LiveData whether the keyboard with stickers is shown. The value is seeded at
 * construction from the isKeyboardWithStickersShown preference, and is false when that preference
 * was never stored.
 */
package app.viewmodel2

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.backup.PreferencesHelper

class KeyboardStickersViewModel(application: Application) : AndroidViewModel(application) {
    val preferences = PreferencesHelper(application)
    //keep track if keyboard stickers is shown
    var keyboardWithStickersShown = MutableLiveData(false)

    init {
        val isKeyboardWithStickersShown =
            preferences.prefs.getBoolean("isKeyboardWithStickersShown", false)
        keyboardWithStickersShown.value = isKeyboardWithStickersShown
    }
}
