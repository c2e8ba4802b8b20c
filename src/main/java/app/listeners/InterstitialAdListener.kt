/*
 * Records the outcome of the latest interstitial load in rewardedAdShown: true on success, false
 * on failure. The base callback runs first in both cases.
 */
package app.listeners

import p3.InterstitialHelper
import com.lannero.diary.activity.MainActivity
import com.google.android.gms.ads.LoadAdError

class InterstitialAdListener(val activity: MainActivity):
    InterstitialHelper.AdLoadCallback() {
    override fun onAdFailedToLoad(p0: LoadAdError) {
        super.onAdFailedToLoad(p0)
        activity.interstitialAdVM.rewardedAdShown = false
    }
    override fun onAdLoaded() {
        super.onAdLoaded()
        activity.interstitialAdVM.rewardedAdShown = true
    }
}
