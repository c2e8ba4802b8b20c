package editor

import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout

/**
 * Moves the ViewPager to the page of the newly selected tab.
 */
internal class TabPagerSync(
    private val pager: ViewPager,
    private val tabLayout: TabLayout,
) : TabLayout.OnTabSelectedListener {
    override fun onTabUnselected(tab: TabLayout.Tab?) {}
    override fun onTabSelected(tab: TabLayout.Tab?) {
        // Uses the layout's selected position rather than the tab argument, so a null tab does not
        // matter.
        pager.setCurrentItem(tabLayout.selectedTabPosition)
    }
    override fun onTabReselected(tab: TabLayout.Tab?) {}
}
