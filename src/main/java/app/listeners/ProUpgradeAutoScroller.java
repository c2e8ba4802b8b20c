package app.listeners;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lannero.diary.activity.ProUpgradeActivity;
import com.lannero.diary.proUpgrade.WrapContentViewPager;

import journal.notebook.memoir.write.diary.R;

/**
 * A [Runnable] implementation that handles the automatic
 * scrolling behavior of the [WrapContentViewPager] on the [ProUpgradeActivity].
 * After the last page it wraps around to the first one.
 *
 * @param activity Reference to [ProUpgradeActivity] containing the pager.
 */
public final class ProUpgradeAutoScroller implements Runnable {
    public final ProUpgradeActivity activity;

    public ProUpgradeAutoScroller(ProUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ProUpgradeActivity upgradeActivity = this.activity;
        // Returns without scrolling if the pager or its adapter is missing.
        if ((WrapContentViewPager) upgradeActivity.findViewCached(R.id.proUpgradePager) != null && ((WrapContentViewPager) upgradeActivity.findViewCached(R.id.proUpgradePager)).getAdapter() != null) {
            ViewPager pager = (WrapContentViewPager) upgradeActivity.findViewCached(R.id.proUpgradePager);
            int nextItem = upgradeActivity.selectedIndex;
            PagerAdapter adapter = ((WrapContentViewPager) upgradeActivity.findViewCached(R.id.proUpgradePager)).getAdapter();
            // Wraps from the last page to the first. With 3 pages, index 1 goes to 2 and index 2
            // goes to 0. The next page is based on selectedIndex, not the pager's own item.
            nextItem = nextItem == adapter.getCount() - 1 ? 0 : upgradeActivity.selectedIndex + 1;
            pager.setCurrentItem(nextItem);
        }

    }
}
