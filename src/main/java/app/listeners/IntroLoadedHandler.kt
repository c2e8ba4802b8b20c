/*
 * Once a Boolean callback reports that the last intro image has loaded, applies the theme for the
 * pager's current page, hides the loading overlay and clears the loading flag. A false value
 * changes nothing.
 */
package app.listeners

import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.viewpager2.widget.ViewPager2
import com.lannero.diary.activity.ThemeActivity
import journal.notebook.memoir.write.diary.R

class IntroLoadedHandler(
    private val activity: ThemeActivity
) : (Boolean) -> Unit {

    override fun invoke(isLastImageLoaded: Boolean) {
        if (isLastImageLoaded) {

            val viewPager = activity.findViewById<ViewPager2>(R.id.viewPager)
            val position = viewPager.currentItem
            // The page position is reduced modulo 13 before theming, so position 15 applies theme
            // 2.
            activity.applyTheme(position % 13)

            // hide progress bar
            activity.findViewById<FrameLayout>(R.id.introProgressBarBackground).visibility =
                View.GONE
            activity.findViewById<ProgressBar>(R.id.introProgressBar).visibility = View.GONE

            activity.adsVM.introLoading.value = false
        }
    }
}
