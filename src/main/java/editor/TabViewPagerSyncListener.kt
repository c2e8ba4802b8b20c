package editor

import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout

/**
 * Links a [ViewPager] to a [TabLayout]: selecting a tab moves the pager to the selected position.
 *
 * Only [onTabSelected] does any work; the other callbacks are empty.
 *
 * @param pager     The [ViewPager] moved when a tab is selected.
 * @param tabLayout The [TabLayout] providing the selected position.
 */
class TabViewPagerSyncListener(
    val pager: ViewPager,
    val tabLayout: TabLayout
) : TabLayout.OnTabSelectedListener {
    override fun onTabUnselected(tab: TabLayout.Tab?) {}

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // The position is read from tabLayout rather than from the tab argument.
        pager.setCurrentItem(tabLayout.getSelectedTabPosition())
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {}
}
