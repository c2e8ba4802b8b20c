/*
 * Keeps the tab row in step when the pager is swiped. The new page index is stored in the shared
 * view model, where onStart reads it back, and then the matching tab is selected.
 */
package app.localstorage

import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import journal.notebook.memoir.write.diary.R

class LocalStoragePageChangeListener(val fragment: LocalStorageFragment) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageSelected(position: Int) {
        fragment.localStorageVM.selectedTabIndex = position
        fragment.requireView().findViewById<TabLayout>(R.id.localStorageTabLayout).selectTab(fragment.requireView().findViewById<TabLayout>(R.id.localStorageTabLayout).getTabAt(position), true)
    }
}
