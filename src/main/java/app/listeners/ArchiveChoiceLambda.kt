/*
 * Shows the achievements dialog when a chosen archive option is a trophy that the preferences
 * helper reports as still locked.
 */
package app.listeners

import com.lannero.diary.activity.MainActivity
import app.dialog.AchievementsDialogFragment

class ArchiveChoiceLambda(private val activity: MainActivity) : (Int) -> Unit {
    override fun invoke(archChoice: Int) {
        if(archChoice != -1) {
            // Choices -1 and 0 never open the dialog, whatever their unlock state.
            if (!activity.preferencesHelper.isTrophyUnlocked(archChoice) && archChoice != 0) {
                AchievementsDialogFragment().show(activity.supportFragmentManager, null)
            }
        }
    }
}
