package p3

import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd

/** Holds the interstitial ad of a screen once loaded, and shows it. */
class InterstitialHelper(val context: Context) {

    var interstitialAd: InterstitialAd? = null

    /** Shows the loaded ad; returns false when none is loaded. */
    fun show(activity: Activity): Boolean {
        val ad = interstitialAd ?: return false
        interstitialAd = null
        ad.show(activity)
        return true
    }

    /** Told the result of an interstitial load. */
    open class AdLoadCallback {
        open fun onAdLoaded() {}

        open fun onAdFailedToLoad(loadAdError: LoadAdError) {
            Log.d("InterstitialHelper", "Interstitial not loaded: ${loadAdError.message}")
        }
    }
}
