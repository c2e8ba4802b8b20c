/*
 * Handles a tap on one colour swatch while a tag is being edited. It records the swatch as the
 * adapter's selected colour and draws its border. It also clears the border of the previously
 * selected swatch and colours the text typed so far. editingPosition is reused to hold the
 * previous selection, which ActionClickListener seeds when editing starts.
 */
package app.adapters

import androidx.core.content.res.ResourcesCompat
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import journal.notebook.memoir.write.diary.R
import colors.ColorUtils

class ColorPickerClickListener(
    val adapter: TagAdapter2,
    val colorIndex: Int,
    val editField: View,
    val colorPickerLayout: View
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The old choice is saved before it is overwritten: with 2 selected, tapping swatch 5
        // gives editingPosition 2 and selectedColor 5.
        adapter.editingPosition = adapter.selectedColor
        adapter.selectedColor = colorIndex
        val colorArray = editField.context.resources.obtainTypedArray(R.array.colors)
        val drawable = view.background
        val border = (drawable as LayerDrawable).findDrawableByLayerId(R.id.backgroundDrawable)
                as GradientDrawable

        border.setStroke(
            4,
            ResourcesCompat.getColor(
                view.context.resources,
                colorArray.getResourceId(colorIndex, -1),
                view.context.theme
            )
        )
        //clear the border of the previously selected color
        if (adapter.editingPosition != -1 && adapter.editingPosition != adapter.selectedColor) {
            // Skipped when nothing was selected (-1) or the same swatch is tapped again, so the
            // fresh border is kept.
            val oldDrawable = colorPickerLayout.findViewById<LinearLayout>(R.id.colorsParent)
                    .getChildAt(adapter.editingPosition).background
            val oldBorder =
                (oldDrawable as LayerDrawable).findDrawableByLayerId(R.id.backgroundDrawable)
                        as GradientDrawable
            // A transparent stroke hides the old border while keeping the drawable.
            oldBorder.setStroke(
                4,
                ResourcesCompat.getColor(
                    view.context.resources,
                    android.R.color.transparent,
                    view.context.theme
                )
            )
        }

        (editField as EditText).editableText
            .setSpan(
                ForegroundColorSpan(
                    ColorUtils.resolveColor(
                        view,
                        view.context.resources,
                        colorArray.getResourceId(colorIndex, -1)
                    )
                ),
                0,
                editField.selectionStart,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )

        colorArray.recycle()
    }
}
