/*
 * Serves two roles behind one fragment reference. As a scroll listener for SettingsFragment, it
 * keeps the app bar elevation in step with the settings scroll position. As the rewarded-ad reward
 * listener for RewardedAdDialog, it persists the unlock once the reward is earned. Each callback
 * casts the fragment to the type its role needs, so pairing a role with the other owner throws
 * ClassCastException.
 */
package app.dialog

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import app.backup.ThemeUtils
import app.settings.SettingsFragment
import com.lannero.diary.activity.MainActivity
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.material.appbar.AppBarLayout
import journal.notebook.memoir.write.diary.R

class RewardedSettingsListener(private val fragment: Fragment) : OnUserEarnedRewardListener, NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(scrollView: NestedScrollView, i: Int, i2: Int, i3: Int, i4: Int) {
        val settingsFragment = fragment as SettingsFragment
        val appBar = (settingsFragment.activity as MainActivity).findViewById<AppBarLayout>(R.id.appBar)
        // canScrollVertically(-1) is false only at the top, so the second argument is true exactly
        // while the settings view is scrolled to its top.
        ThemeUtils.setAppBarElevation(
            appBar,
            !settingsFragment.requireView().findViewById<NestedScrollView>(R.id.settingsScrollLayout).canScrollVertically(-1)
        )
    }

    override fun onUserEarnedReward(rewardItem: RewardItem) {
        (fragment as RewardedAdDialog).persistUnlock()
    }
}
