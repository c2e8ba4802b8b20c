/*
 * One click listener class serves two unrelated screens, and the constructor that runs picks the
 * mode: 0 for a quote page in QuotePagerAdapter, 1 for a colour swatch in DrawingFragment. The
 * constructors store their arguments in the untyped object and holder fields, and onClick casts
 * them back by mode, so each constructor must stay paired with its mode. Both modes act on the
 * stored position, either as the selected quote or as an index into R.array.colors_for_drawing.
 */
package app.adapters

import android.content.res.TypedArray
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.drawing.DrawingFragment
import com.lannero.diary.activity.MainActivity
import com.lannero.diary.fragment.Draw.CanvasView
import com.bumptech.glide.manager.g
import journal.notebook.memoir.write.diary.R
import quotes.QuotesFragment

class OptionClickListener2 : View.OnClickListener {
    val mode: Int
    val `object`: Any
    val holder: Any
    val position: Int

    constructor(container: ViewGroup, adapter: QuotePagerAdapter, position: Int) {
        mode = 0
        this.`object` = container
        this.holder = adapter
        this.position = position
    }

    constructor(fragment: DrawingFragment, position: Int, parent: LinearLayout) {
        mode = 1
        this.`object` = fragment
        this.position = position
        this.holder = parent
    }

    override fun onClick(view: View) {
        // Any mode other than 0 takes the drawing branch.
        when (mode) {
            0 -> {
                val viewGroup = `object` as ViewGroup
                val adapter = holder as QuotePagerAdapter
                (viewGroup.context as MainActivity).collapseAppBar()
                // stop showing the see-quotes tooltip
                adapter.colorHelper.prefs.edit().putBoolean(
                        "shouldShowSeeQuotesTooltip", false).apply()
                // Collapsing the app bar, clearing the tooltip flag and saving the quote position
                // all happen before QuotesFragment::class.java is handed to adapter.billing.f.
                adapter.quoteViewModel.setSelectedQuotePosition(position)
                g.C(adapter.context, false)
                adapter.billing.f(QuotesFragment::class.java, null)
            }

            else -> {
                val drawingFragment = `object` as DrawingFragment
                val linearLayout = holder as LinearLayout

                val typedArray: TypedArray = drawingFragment.requireContext().resources.obtainTypedArray(R.array.colors_for_drawing)
                // -0x1 is returned when the entry has no value. recycle() releases the TypedArray,
                // so it must come after the read.
                val selectedColor = typedArray.getColor(position, -0x1)
                typedArray.recycle()

                // Update the State in the ViewModel
                drawingFragment.drawingViewModel.selectedColorIndex = drawingFragment.drawingViewModel.selectedIndex
                drawingFragment.drawingViewModel.selectedIndex = position
                drawingFragment.drawingViewModel.penColor = selectedColor
                // Turning erase off makes the canvas draw with the new pen colour rather than
                // erase.
                drawingFragment.requireView().findViewById<CanvasView>(R.id.canvasView).setErase(false)
                drawingFragment.updateSelectedColorStroke(linearLayout)
            }
        }
    }
}
