package app.listeners

import com.lannero.diary.activity.MainActivity
import kotlin.jvm.internal.Lambda
import app.backup.ThemeUtils
import app.backup.ThemeUtils.AppTheme

class ThemeChangeObserver(private val activity: MainActivity) : Lambda<Unit>(1), (Any?) -> Unit {

    /**
     * Applies a theme posted by the ads view model, unless it is [AppTheme.NONE].
     */
    override fun invoke(it: Any?) {
        it as AppTheme
        if (it != AppTheme.NONE) {
            // Reset to NONE first, so the value posted by this reset is ignored and the theme is
            // applied once.
            activity.adsVM.rewardedTheme.value = AppTheme.NONE
            // add theme name to set of all themes unlocked
            activity.preferencesHelper.addThemeUnlockedWithRewardedAd(ThemeUtils.themeName(
                AppTheme.values().indexOf(it)))
            // set the theme
            activity.preferencesHelper.setTheme(it)
            // recreate the activity to show the theme
            activity.setTheme(ThemeUtils.themeStyle(it))
            // The new theme only takes effect after the activity is recreated.
            activity.recreate()
        }
    }

}
