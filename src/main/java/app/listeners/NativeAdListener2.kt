/*
 * Reports native ad load results to the start activity. On failure, or on success while the
 * activity is still alive, it records whether an ad loaded and continues to
 * goToMainMaybeShowFeedback.
 */
package app.listeners

import com.lannero.diary.activity.NativeStartActivity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class NativeAdListener2(private val activity: NativeStartActivity) : AdListener() {
    override fun onAdFailedToLoad(adError: LoadAdError) = activity.run {
        isNativeAdLoaded = false
        goToMainMaybeShowFeedback()
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        // A load that arrives after the activity is finishing or destroyed only destroys the ad
        // and does not navigate.
        if (activity.isDestroyed || activity.isFinishing)
            activity.nativeAd?.destroy()
        else {
            activity.isNativeAdLoaded = true
            activity.goToMainMaybeShowFeedback()
        }
    }
}
