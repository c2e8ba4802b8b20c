/*
 * When the interstitial ad goes full screen, a NavigateRunnable for the activity is posted to the
 * main looper to run 200 ms later.
 */
package app.listeners

import android.os.Looper
import com.lannero.diary.activity.MainActivity
import com.google.android.gms.ads.FullScreenContentCallback

class InterstitialAdCallback (
    val activity: MainActivity
) : FullScreenContentCallback() {

    override fun onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent()
        android.os.Handler(Looper.getMainLooper()).postDelayed(NavigateRunnable(activity), 200)
    }
}
