/*
 * Passes a full-screen ad's outcome back to the dialog that showed it. Both outcomes drop the
 * cached ad, dismiss the dialog and set adClosed. Dismissal also records the reward type and sets
 * adDismissed. Failure sets adFailedToShow.
 */
package app.dialog

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class FullScreenAdCallback(private val fragment: RewardedAdDialog) :
    FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        fragment.adsVM.currentAd = null
        fragment.dismiss()
        fragment.adsVM.lastRewardType = fragment.rewardType
        fragment.adsVM.adDismissed.value = true
        fragment.adsVM.adClosed.value = true
    }

    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        fragment.adsVM.currentAd = null
        fragment.dismiss()
        fragment.adsVM.adFailedToShow.value = true
        fragment.adsVM.adClosed.value = true
    }

}
