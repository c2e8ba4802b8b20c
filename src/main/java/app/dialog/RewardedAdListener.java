/*
 * Connects the ads library's reward callback to the rewarded ad dialog: when the user earns a
 * reward, persistUnlock is called on the dialog given at construction.
 */
package app.dialog;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import kotlin.jvm.internal.Intrinsics;

public final class RewardedAdListener implements OnUserEarnedRewardListener {
    public final RewardedAdDialog owner;

    public RewardedAdListener(RewardedAdDialog rewardedAdDialog) {
        this.owner = rewardedAdDialog;
    }

    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
        RewardedAdDialog rewardedAdDialog = this.owner;
        Intrinsics.checkNotNullParameter(rewardedAdDialog, "this$0");
        // The reward item is only null-checked; its type and amount are never read.
        Intrinsics.checkNotNullParameter(rewardItem, "it");
        rewardedAdDialog.persistUnlock();
    }
}
