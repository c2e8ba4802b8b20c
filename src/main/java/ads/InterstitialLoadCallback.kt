package ads

import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import android.os.Handler
import android.os.Looper
import app.listeners.NavigateRunnable
import com.lannero.diary.activity.MainActivity
import p3.InterstitialHelper

/**
 * Stores a loaded interstitial in the helper with its content callback, and passes the load result
 * on to the caller's callback.
 */
class InterstitialLoadCallback(
    private val helper: InterstitialHelper,
    private val contentCallback: FullScreenContentCallback,
    private val loadCallback: InterstitialHelper.AdLoadCallback
) : InterstitialAdLoadCallback() {

    override fun onAdLoaded(ad: InterstitialAd) {
        ad.fullScreenContentCallback = contentCallback
        helper.interstitialAd = ad
        loadCallback.onAdLoaded()
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        helper.interstitialAd = null
        loadCallback.onAdFailedToLoad(loadAdError)
        // With no ad to show, the main screen goes on to the notes list, where the ad would have led.
        (helper.context as? MainActivity)?.let { Handler(Looper.getMainLooper()).post(NavigateRunnable(it)) }
    }
}
