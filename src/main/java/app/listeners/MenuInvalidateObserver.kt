package app.listeners

import com.lannero.diary.activity.MainActivity
import kotlin.jvm.internal.Lambda

class MenuInvalidateObserver(private val activity: MainActivity) : Lambda<Unit>(1), (Any?) -> Unit {

    /**
     * Invalidates the options menu whenever a value is posted; the value itself is not checked.
     */
    override fun invoke(it: Any?) {
        // Makes the menu be prepared again so its items reflect the new state.
        activity.invalidateOptionsMenu()
    }

}
