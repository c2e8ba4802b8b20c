package app.listeners

import androidx.viewpager.widget.ViewPager
import com.lannero.diary.activity.ProUpgradeActivity

/**
 * Keeps ProUpgradeActivity.selectedIndex on the feature page shown, so the auto-scroller
 * (ProUpgradeAutoScroller) goes on from the page the user swiped to.
 */
class OfferPageChangeListener(private val activity: ProUpgradeActivity) : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        activity.selectedIndex = position
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
