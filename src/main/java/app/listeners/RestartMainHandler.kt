/*
 * When the flag is true, the handler stores MeFragment as the last displayed fragment, starts
 * MainActivity with extra "source" set to 1, and finishes the current activity. A false flag does
 * nothing.
 */
package app.listeners

import android.content.Intent
import app.ui2.MeFragment
import com.lannero.diary.activity.MainActivity
import com.lannero.diary.activity.ThemeActivity

//Trigger this class to restart MainActivity to Ui
class RestartMainHandler(
    private val activity: ThemeActivity
) : (Boolean) -> Unit {

    override fun invoke(goToMain: Boolean) {
        if (goToMain) {
            // The fragment name is saved before MainActivity starts, so it is already stored when
            // the new activity launches.
            activity.preferencesHelper.setLastDisplayedFragment(MeFragment::class.java.name)
            activity.startActivity(
                Intent(
                    activity,
                    MainActivity::class.java
                ).apply {
                    putExtra("source", 1)
                })
            activity.finish()
        }
    }
}
