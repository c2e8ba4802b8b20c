/*
 * Moves the pager to whichever tab the user selects. It reads the position from the TabLayout
 * rather than from the tab argument; reselects and unselects do nothing.
 */
package app.localstorage

import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import journal.notebook.memoir.write.diary.R

class LocalStorageTabSelectedListener(val fragment: LocalStorageFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        fragment.requireView().findViewById<ViewPager>(R.id.localStorageViewPager).currentItem = fragment.requireView().findViewById<TabLayout>(R.id.localStorageTabLayout).selectedTabPosition
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }
}
