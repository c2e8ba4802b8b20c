/*
 * Keeps the sticker popup in step with the pager. When a page is selected, it updates the
 * toolbar's sticker button, points the popup's stickerAdapterButton at a click listener for that
 * page, and selects the matching tab.
 */
package editor

import androidx.cardview.widget.CardView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import journal.notebook.memoir.write.diary.R

class TabPageChangeListener(
    private val fragment: RichTextToolbar,
    private val tabLayout: TabLayout
) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        fragment.updateStickerButton(position)

        val adapterButton =
            fragment.stickerPopupWindow.getContentView().findViewById<CardView>(R.id.stickerAdapterButton)
        // The new listener replaces the previous one, so a click only ever acts on the page
        // selected last.
        adapterButton.setOnClickListener(StickerClickListener(fragment, position))

        // Passing true also updates the tab indicator.
        tabLayout.selectTab(tabLayout.getTabAt(position), true)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
