/*
 * Acts only on the value 3. If trophy 3 is not yet unlocked, it applies the launch theme and shows
 * the achievements dialog with no tag. Null or any other value does nothing.
 */
package app.listeners

import app.backup.ThemeUtils
import com.lannero.diary.activity.ThemeActivity
import app.dialog.AchievementsDialogFragment

class PremiumPromptHandler(
    private val activity: ThemeActivity
) : (Int?) -> Unit {

    override fun invoke(rateUs: Int?) {
        when (rateUs) {
            3 -> {
                if (!activity.preferencesHelper.isTrophyUnlocked(rateUs)) {
                    ThemeUtils.applyThemeOnLaunch(activity)
                    AchievementsDialogFragment().show(
                        activity.supportFragmentManager,
                        null
                    )
                }
            }
        }
    }
}
