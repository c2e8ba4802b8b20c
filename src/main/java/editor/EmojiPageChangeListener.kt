package editor

import androidx.cardview.widget.CardView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import journal.notebook.memoir.write.diary.R

/**
 * Page-change listener that re-binds the emoji unlock button to a [TagClickListener]
 * for the selected page and selects the matching tab in [tabLayout].
 */
class EmojiPageChangeListener(
    val fragment: RichTextToolbar,
    val tabLayout: TabLayout
) : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}

    /**
     * onPageSelected is the only callback with a body.
     */
    override fun onPageSelected(i: Int) {
        fragment.onEmojiPageChanged()

        val holder = fragment.emojiPopupWindow
        // The listener is rebuilt on each call so the button carries the latest page index i.
        holder.contentView.findViewById<CardView>(R.id.emojiAdapterButton)
            .setOnClickListener(TagClickListener(fragment, i))

        tabLayout.selectTab(tabLayout.getTabAt(i), true)
    }
}
