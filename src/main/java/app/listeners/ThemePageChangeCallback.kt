/*
 * Applies a theme through ThemeActivity.applyTheme whenever a page is selected, wrapping the
 * position modulo 13, so page 15 applies index 2.
 */
package app.listeners

import androidx.viewpager2.widget.ViewPager2
import com.lannero.diary.activity.ThemeActivity

class ThemePageChangeCallback(private val activity: ThemeActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        ThemeActivity.applyTheme(activity, position % 13)
    }
}
