package quotes

import androidx.viewpager.widget.ViewPager

/**
 * Keeps the quotes screen's controls (like icon, share text) in step with the shown page.
 */
class QuotesPageChangeListener(private val fragment: QuotesFragment) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        QuotesFragment.bindQuoteControls(fragment)
    }
}
