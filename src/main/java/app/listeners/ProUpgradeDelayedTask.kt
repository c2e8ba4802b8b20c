/*
 * Timer task that posts a ProUpgradeAutoScroller to the main looper, moving its work off the timer
 * thread.
 */
package app.listeners

import android.os.Handler
import android.os.Looper
import com.lannero.diary.activity.ProUpgradeActivity
import java.util.TimerTask

class ProUpgradeDelayedTask(private val activity: ProUpgradeActivity) : TimerTask() {

    override fun run() {
        Handler(Looper.getMainLooper()).postDelayed(ProUpgradeAutoScroller(activity), 0)
    }

}
