package app.dialog

import app.adapters.AdDialogHost
import com.lannero.diary.activity.MainActivity

/** Dismisses the mood chooser and shows RewardedAdDialog with reward type 1. */
class RewardedAdCallback(
    val owner: MoodChooserDialog
) : AdDialogHost.AdRewardCallback {

    /**
     * The mood chooser is dismissed first, and the reward dialog always opens with type 1, mood,
     * whatever rewardType holds.
     */
    override fun onRewardedAdRequested(rewardType: Int) {
        owner.dismiss()
        RewardedAdDialog(1).show(
            (owner.requireContext() as MainActivity).supportFragmentManager,
            null
        )
    }
}
