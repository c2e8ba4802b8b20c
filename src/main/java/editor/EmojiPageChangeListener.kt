package editor

import androidx.cardview.widget.CardView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import journal.notebook.memoir.write.diary.R

/**
 * Page-change listener that re-binds the emoji adapter button to a [TagClickListener]
 * for the selected page and selects the matching tab in [tabLayout].
 */
class EmojiPageChangeListener(
    val fragment: RichTextToolbar,
    val tabLayout: TabLayout
) : ViewPager.i_2 {

    override fun a(f: Float, i: Int) {}

    override fun b(i: Int) {}

    /**
     * c is the only callback with a body; a and b are empty.
     */
    override fun c(i: Int) {
        fragment.selectEmojiPage(i)

        val holder = fragment.emojiPopup
        // The listener is rebuilt on each call so the button carries the latest page index i.
        holder.contentView.findViewById<CardView>(R.id.emojiAdapterButton)
            .setOnClickListener(TagClickListener(fragment, i))

        tabLayout.l(tabLayout.h(i), true)
    }
}
