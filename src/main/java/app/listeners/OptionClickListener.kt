/*
 * Serves two click roles, fixed by which constructor built it. With a ProUpgradeActivity, a click
 * previews a pro feature. With a TagDialogFragment, a click selects a tag colour: it outlines the
 * chosen swatch, clears the previous one and colours the tag text. The dialog's previous and
 * current colour positions carry the selection between clicks.
 */
package app.listeners

import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import com.lannero.diary.activity.ProUpgradeActivity
import app.dialog.TagDialogFragment
import journal.notebook.memoir.write.diary.R
import app.pro.ProFeaturePreviewDialog
import colors.ColorUtils

class OptionClickListener : View.OnClickListener {

    /**
     * Only one of dialog and activity is ever set, and reading the other throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dialog: TagDialogFragment
    private lateinit var activity: ProUpgradeActivity
    private var currentPosition = -1

    constructor(tagDialogFragment: TagDialogFragment, position: Int) {
        dialog = tagDialogFragment
        currentPosition = position
    }

    constructor(position: Int, proUpgradeActivity: ProUpgradeActivity) {
        activity = proUpgradeActivity
        currentPosition = position
    }

    override fun onClick(view: View?) {
        // The mode is chosen by whether activity was initialized, so the tag-dialog constructor
        // always leads to colorTag.
        if (this::activity.isInitialized) {
            showPreview(currentPosition)
        } else {
            colorTag(view, currentPosition)
        }
    }

    private fun showPreview(currentPosition: Int) {
        // Position 0 opens no preview. Other positions pass position minus one as the tag, so
        // position 3 sends "2".
        if (currentPosition != 0) {
            ProFeaturePreviewDialog().show(activity.supportFragmentManager, (currentPosition - 1).toString())
        }
    }

    private fun colorTag(view: View?, currentPosition: Int) {
        // The old current position becomes the previous one before the clicked position is stored.
        dialog.previousColorPosition = dialog.currentColorPosition

        dialog.currentColorPosition = currentPosition

        // Entries of the colors array are indexed by the same position as the swatch children in
        // colorsParent.
        val colors = dialog.requireContext().resources.obtainTypedArray(R.array.colors)

        // The clicked view must be non-null and carry a LayerDrawable with a GradientDrawable
        // layer of id backgroundDrawable, or a cast or !! throws.
        val colorDrawable = (view!!.background as LayerDrawable).findDrawableByLayerId(R.id.backgroundDrawable) as GradientDrawable

        val color =
            ResourcesCompat.getColor(view.context.resources, colors.getResourceId(currentPosition, -1), view.context.theme)

        // A stroke 4 pixels wide in the chosen colour marks the selected swatch.
        colorDrawable.setStroke(4, color)

        // -1 means no earlier selection. An equal position means a re-tap, which keeps the new
        // stroke instead of erasing it.
        if (dialog.previousColorPosition != -1 && dialog.previousColorPosition != dialog.currentColorPosition) {
            val previousColorItemLayout =
                dialog.dialogView.findViewById<View>(R.id.choosePickerLayout).findViewById<LinearLayout>(
                    R.id.colorsParent
                ).getChildAt(dialog.previousColorPosition)

            val previousColorDrawable =
                (previousColorItemLayout.background as LayerDrawable).findDrawableByLayerId(R.id.backgroundDrawable) as GradientDrawable

            previousColorDrawable.setStroke(
                4,
                ResourcesCompat.getColor(view.context.resources, android.R.color.transparent, view.context.theme)
            )
        }

        val tagText = dialog.dialogView.findViewById<EditText>(R.id.tagEditText)
        val editable = tagText.editableText
        val colorSpan = ForegroundColorSpan(
            ColorUtils.resolveColor(
                view,
                view.context.resources,
                colors.getResourceId(currentPosition, -1)
            )
        )
        // Colours the tag text from index 0 up to the cursor. INCLUSIVE_INCLUSIVE lets text typed
        // at either edge take the colour too.
        editable.setSpan(
            colorSpan,
            0,
            dialog.dialogView.findViewById<EditText>(R.id.tagEditText).selectionStart,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        // The TypedArray is released last and must not be read after this.
        colors.recycle()
    }
}
