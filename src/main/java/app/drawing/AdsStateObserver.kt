/*
 * Observes a Boolean reward signal: on true it posts one of two delayed tasks on the main thread,
 * chosen by the ads view model's rewardRequester, then resets rewardGranted.
 */
package app.drawing

import android.os.Handler
import android.os.Looper
import app.dialog.ResultRunnable
import kotlin.jvm.internal.Lambda

class AdsStateObserver(private val fragment: DrawingFragment) : Lambda<Unit>(1), (Boolean) -> Unit {

    override fun invoke(w: Boolean) {
        if (w) {
            when (fragment.adsVM.rewardRequester) {
                5 -> {
                    val handler = Handler(Looper.getMainLooper())
                    // The 100 ms delay puts the task on the main looper's queue instead of running
                    // it inside this callback.
                    handler.postDelayed(ResultRunnable(1, fragment), 100)
                }
                6 -> {
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed(DelayedAdRunnable(fragment), 100)
                }
            }
            // Resetting happens for any requester value, including ones other than 5 and 6, which
            // post nothing.
            fragment.adsVM.rewardGranted.value = false
        }
    }
}
