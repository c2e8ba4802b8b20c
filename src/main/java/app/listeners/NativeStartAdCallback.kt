/*
 * Records on NativeStartActivity whether the interstitial loaded and then asks it to refresh ad
 * visibility, after the base callback has handled each event.
 */
package app.listeners

import com.lannero.diary.activity.NativeStartActivity
import com.google.android.gms.ads.LoadAdError
import p3.InterstitialHelper

class NativeStartAdCallback(val activity: NativeStartActivity) :
    InterstitialHelper.AdLoadCallback() {

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        activity.adLoaded = false
        activity.updateAdVisibility()
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        activity.adLoaded = true
        activity.updateAdVisibility()
    }
}
