/*
 * Hides the intro progress overlay and spinner once loading reports completion. False values leave
 * both visible until a true arrives.
 */
package app.listeners

import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.lannero.diary.activity.ThemeActivity
import journal.notebook.memoir.write.diary.R

class IntroProgressLambda(private val activity: ThemeActivity) : (Boolean) -> Unit {
    override fun invoke(isComplete: Boolean) {
        if(isComplete){
            // GONE also removes both views from layout, not just from sight.
            activity.findViewById<FrameLayout>(R.id.introProgressBarBackground).visibility = View.GONE
            activity.findViewById<ProgressBar>(R.id.introProgressBar).visibility = View.GONE
        }
    }
}
