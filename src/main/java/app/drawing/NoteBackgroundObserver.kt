/*
 * Shows or hides the activity's note background image when theme colors change. When the note has
 * a background, the image takes the theme's backgroundImage, and the navigation bar takes the
 * theme's navigationBarColor. The option view is also restyled at that point. Otherwise the image
 * is hidden and nothing else changes.
 */
package app.drawing

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import app.diary.model.ThemeColors
import com.lannero.diary.activity.MainActivity
import journal.notebook.memoir.write.diary.R
import kotlin.jvm.internal.Lambda

class NoteBackgroundObserver(private val fragment: DrawingFragment) : Lambda<Unit>(1), (ThemeColors) -> Unit {

    override fun invoke(w: ThemeColors) {
        val backgroundImageView = (fragment.requireActivity() as MainActivity).findViewById<ImageView>(R.id.noteFragmentBackground)
        if (fragment.noteVM.hasBackground()) {

            backgroundImageView.visibility = View.VISIBLE

            backgroundImageView.setImageResource(w.backgroundImage)
            (fragment.requireActivity() as MainActivity).window.navigationBarColor = w.navigationBarColor
            //option view takes its background from the note's current background theme
            val optionView = fragment.findCachedViewById(R.id.optionView) as RelativeLayout
            // The color comes from noteBackgroundLiveData's current value rather than the passed
            // theme, and the !! throws if that LiveData is empty.
            optionView.setBackgroundResource(fragment.noteVM.noteBackgroundLiveData.value!!.backgroundColor)
        }
        else backgroundImageView.visibility = View.GONE
    }
}
