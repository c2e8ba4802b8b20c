/*
 * When invoked with true, posts a CollapseAppBarRunnable for the fragment on the main looper 500
 * ms later. It then clears the scroll-to-achievements trigger right away, in the view model and in
 * shared preferences, so the request fires once and is not repeated on a later start. Invoking
 * with false does nothing.
 */
package app.ui2

import android.os.Handler
import android.os.Looper
import app.util.PreferenceUtils
import app.executor3.CollapseAppBarRunnable

class AchievementsScrollHandler(
    private val fragment: MeFragment
) : (Boolean) -> Unit {

    override fun invoke(shouldScroll: Boolean) {
        if (shouldScroll) {
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed(
                CollapseAppBarRunnable(1, fragment),
                500 // 500ms delay
            )

            // Reset the trigger
            fragment.meVM.shouldScrollToAchievements.value = false

            // Persist the change in shared preferences
            val prefsHelper = fragment.meVM.prefs
            PreferenceUtils.putBoolean(
                prefsHelper.prefs,
                "shouldScrollToAchievementsCard",
                false
            )
        }
    }
}
