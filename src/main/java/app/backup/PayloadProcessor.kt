/*
 * Builds twenty background entries with names and flags in the constructor. Every mode value takes
 * the same branch. Because primary and secondary are typed Any?, callers must cast them back to
 * lists.
 */
package app.backup

import app.diary.model.BackgroundItem
import journal.notebook.memoir.write.diary.R

/**
 * Builds the drawing background list: primary holds the BackgroundItems, secondary their drawable
 * ids, in the same order.
 */
class PayloadProcessor {
    val mode: Int
    var primary: Any? = null
    var secondary: Any? = null

    constructor(mode: Int) {
        this.mode = mode
        when (mode) {
            else -> {
                primary = ArrayList<BackgroundItem>()
                val backgrounds = arrayListOf(
                    R.drawable.ic_default_color, R.drawable.ic_color_picker,
                    R.drawable.drawing_background1, R.drawable.drawing_background2, R.drawable.drawing_background3,
                    R.drawable.drawing_background4, R.drawable.drawing_background5, R.drawable.drawing_background6,
                    R.drawable.drawing_background7, R.drawable.drawing_background8, R.drawable.drawing_background9,
                    R.drawable.drawing_background10, R.drawable.drawing_background11,
                    R.drawable.drawing_background12, R.drawable.drawing_background13,
                    R.drawable.drawing_background14, R.drawable.drawing_background15,
                    R.drawable.drawing_background16, R.drawable.drawing_background17,
                    R.drawable.drawing_background18
                )
                secondary = backgrounds
                for (drawable in backgrounds) {
                    // Drawable ids are distinct, so indexOf gives the loop position, and names run
                    // from canvas_background_1 for ic_default_color to canvas_background_20 for
                    // drawing_background18.
                    val name = "canvas_background_" + ((secondary as ArrayList<Int>).indexOf(drawable) + 1)
                    (primary as ArrayList<BackgroundItem>).add(BackgroundItem(drawable, name))
                }

                // Mark backgrounds as selected
                val items = primary as ArrayList<BackgroundItem>
                for (i in 1 until items.size) {
                    // Every entry except index 0, the default color, is flagged selected: 19 of
                    // 20.
                    items[i].isSelected = true
                }
                // Mark backgrounds as premium
                for (i in 1 until 4) {
                    // Indices 1 to 3 are premium: ic_color_picker, drawing_background1 and
                    // drawing_background2. This needs at least four entries.
                    items[i].isPremium = true
                }
            }
        }
    }
}
