/*
 * Restyles the trophy tile at index in MeFragment's list. An unlocked trophy gets full-color,
 * opaque art with the primary text color; a locked one gets grayscale art at half opacity with the
 * secondary text color. The choice comes from meVM.trophyUnlocked[index], not from the invoke
 * argument.
 */
package app.ui2

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.backup.ThemeUtils
import journal.notebook.memoir.write.diary.R

class TrophyColorizer(
    private val index: Int,
    private val fragment: MeFragment,
    private val trophies: ArrayList<View>
) : (Boolean) -> Unit {

    override fun invoke(unlocked: Boolean) {
        // The !! throws if that LiveData has no value yet, and index must be valid for both
        // trophyUnlocked and trophies.
        if (fragment.meVM.trophyUnlocked[index].value!!) {
            // Achievement unlocked → colored
            val trophyImageView = trophies[index].findViewById<ImageView>(R.id.trophyImage)
            // Clearing the filter and alpha undoes any earlier locked styling on the same tile.
            trophyImageView.colorFilter = null // restore full color
            trophyImageView.imageAlpha = 255 // full opacity

            val trophyTextView = trophies[index].findViewById<TextView>(R.id.trophyText)
            val primaryColor = ThemeUtils.resolveThemeColor(
                fragment.requireContext(),
                android.R.attr.textColorPrimary
            )
            trophyTextView.setTextColor(primaryColor)
        } else {
            // Achievement locked → grayscale + transparency
            val trophyImageView = trophies[index].findViewById<ImageView>(R.id.trophyImage)
            val matrix = ColorMatrix()
            // A saturation of 0 removes all color, leaving only each pixel's gray level.
            matrix.setSaturation(0f) // makes it grayscale
            trophyImageView.colorFilter = ColorMatrixColorFilter(matrix)
            trophyImageView.imageAlpha = 128 // about half opacity

            val trophyTextView = trophies[index].findViewById<TextView>(R.id.trophyText)
            val secondaryColor = ThemeUtils.resolveThemeColor(
                fragment.requireContext(),
                android.R.attr.textColorSecondary
            )
            trophyTextView.setTextColor(secondaryColor)
        }
    }

}
