/*
 * Whatever value arrives, including null, it gives the intro progress background a
 * NoOpClickListener. Registering a listener makes the view clickable, so taps land on it.
 */
package app.listeners

import android.widget.FrameLayout
import com.lannero.diary.activity.ThemeActivity
import journal.notebook.memoir.write.diary.R

class IntroBackgroundClickLambda(private val activity: ThemeActivity) : (Boolean?) -> Unit {
    override fun invoke(isShown: Boolean?) {
        activity.findViewById<FrameLayout>(R.id.introProgressBarBackground).setOnClickListener(
            NoOpClickListener()
        )
    }
}
