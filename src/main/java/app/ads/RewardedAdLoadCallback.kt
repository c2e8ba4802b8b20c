package app.ads

import ads.AdsViewModel
import app.listeners.BaseProActivity
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardedAd

/**
 * Shows a rewarded ad as soon as it loads, with the dialog's content and reward listeners; a
 * failed load ends the loading state and is reported through rewardedAdFailed.
 */
class RewardedAdLoadCallback(
    private val adsVM: AdsViewModel,
    private val contentCallback: FullScreenContentCallback,
    private val activity: BaseProActivity,
    private val rewardListener: OnUserEarnedRewardListener
) : com.google.android.gms.ads.rewarded.RewardedAdLoadCallback() {

    override fun onAdLoaded(ad: RewardedAd) {
        adsVM.loadingLiveData.value = false
        adsVM.currentAd = ad
        ad.fullScreenContentCallback = contentCallback
        if (!activity.isFinishing && !activity.isDestroyed) {
            ad.show(activity, rewardListener)
        } else {
            adsVM.rewardedAd = ad
        }
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        adsVM.rewardedAd = null
        adsVM.loadingLiveData.value = false
        adsVM.rewardedAdFailed.value = true
    }
}
