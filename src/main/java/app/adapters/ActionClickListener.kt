/*
 * A single click listener that serves two unrelated actions, chosen by option. Option 0 switches a
 * TagAdapter2 tag row into edit mode, and any other value toggles a MediaPlayer's sound. The three
 * params are untyped and cast inside onClick, so the caller must pass them in the order and types
 * the chosen branch expects, or a ClassCastException follows. The edit path writes editingPosition
 * and selectedColor on the adapter, which ColorPickerClickListener later reads to move the swatch
 * border, and it publishes the edited position through tagVM.noteCount.
 */
package app.adapters

import androidx.core.content.res.ResourcesCompat
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.media.MediaPlayer
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import app.ui2.LocalStorageMediaFragment
import app.diary.model.ThemeColors
import journal.notebook.memoir.write.diary.R

class ActionClickListener(
    val option: Int,
    val params: Any,
    val params2: Any,
    val params3: Any,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // 0 starts editing a tag, anything else toggles the player's sound
        when (option) {
            0 -> onEditItemClick(
                params as TagAdapter2.TagHolder,
                params2 as TagAdapter2,
                params3 as PopupWindow
            )
            else -> onClickVolumeButton(
                params as LocalStorageMediaFragment,
                params2 as MediaPlayer,
                params3 as ImageView
            )
        }
    }

    /**
     * Uses tag.firstLoad as the mute flag and flips it after each click, so clicks alternate: true
     * mutes the player and shows the off icon, the next click restores volume 1 and shows the on
     * icon.
     */
    private fun onClickVolumeButton(
        tag: LocalStorageMediaFragment,
        player: MediaPlayer,
        imageView: ImageView
    ) {
        if (tag.firstLoad) {
            player.setVolume(0F, 0F)
            imageView.setImageResource(R.drawable.ic_volume_off_outlined)
        } else {
            player.setVolume(1F, 1F)
            imageView.setImageResource(R.drawable.ic_volume_on_outlined)
        }
        tag.firstLoad = !tag.firstLoad
    }

    /**
     * Swaps the label and menu button for the edit field and save button, fills the field with the
     * tag's text, and highlights the tag's current colour swatch.
     */
    private fun onEditItemClick(
        holder: TagAdapter2.TagHolder,
        tagAdapter: TagAdapter2,
        linkSelectionPopupWindow: PopupWindow
    ) {
        // Tag.color values index into this palette; the TypedArray is recycled at the end of this
        // method.
        val colorArray = holder.itemView.context.resources.obtainTypedArray(R.array.colors)
        holder.tagText.visibility = View.GONE
        holder.moreButton.visibility = View.GONE
        holder.editLayout.visibility = View.VISIBLE
        holder.saveButton.visibility = View.VISIBLE

        // Accent and hint colours from the note background are applied only when one is set; the
        // !! reads depend on hasBackground meaning noteBackgroundLiveData holds a value.
        if (tagAdapter.noteVM.hasBackground()) {
            holder.saveButton
                .setColorFilter(
                    ResourcesCompat.getColor(
                        holder.itemView.context.resources,
                        tagAdapter.noteVM.noteBackgroundLiveData.value!!.accentColor,
                        holder.itemView.context.theme
                    ),
                    PorterDuff.Mode.SRC_IN
                )
            holder.tagEditText.backgroundTintList = ColorStateList.valueOf(
                ResourcesCompat.getColor(
                    holder.itemView.context.resources,
                    tagAdapter.noteVM.noteBackgroundLiveData.value!!.accentColor,
                    holder.itemView.context.theme
                ))
            holder.tagEditText.setHintTextColor(
                ResourcesCompat.getColor(
                    holder.itemView.context.resources,
                    tagAdapter.noteVM.noteBackgroundLiveData.value!!.hintColor,
                    holder.itemView.context.theme
                )
            )
        }
        holder.tagEditText.setText(tagAdapter.dataSet[holder.absoluteAdapterPosition].text)

        // A color below 0 means the tag has no colour, so the text keeps its default colour.
        // Otherwise both adapter fields take the colour index, so a later swatch tap knows which
        // border to clear.
        if (tagAdapter.dataSet[holder.absoluteAdapterPosition].color > -1) {
            holder.tagEditText.setTextColor(
                ResourcesCompat.getColor(
                    holder.itemView.context.resources,
                    colorArray.getResourceId(
                        tagAdapter.dataSet[holder.absoluteAdapterPosition].color,
                        -1
                    ),
                    holder.itemView.context.theme
                )
            )
            tagAdapter.editingPosition =
                tagAdapter.dataSet[holder.absoluteAdapterPosition].color
            tagAdapter.selectedColor =
                tagAdapter.dataSet[holder.absoluteAdapterPosition].color
        }

        holder.tagEditText.addTextChangedListener(
            tagAdapter.ClearButtonWatcher(
                holder.tagEditText,
                holder.saveButton
            )
        )
        holder.tagEditText.onFocusChangeListener =
            tagAdapter.TagFocusListener(holder)
        holder.tagEditText.requestFocus()

        // Closes the popup that offered this action before the row enters edit mode.
        linkSelectionPopupWindow.dismiss()
        tagAdapter.tagVM.noteCount.value = holder.absoluteAdapterPosition
        if (holder.absoluteAdapterPosition > -1) {
            // getChildAt returns null for an index with no child, including a negative colour, so
            // a border is drawn only when the tag's colour matches an existing swatch.
            if (holder.colorPickerLayout.findViewById<LinearLayout>(R.id.colorsParent)
                    .getChildAt(tagAdapter.dataSet[holder.absoluteAdapterPosition].color)
                    ?.background != null
            ) {
                val drawable = holder.colorPickerLayout.findViewById<LinearLayout>(R.id.colorsParent)
                    .getChildAt(tagAdapter.dataSet[holder.absoluteAdapterPosition].color)
                    .background
                // Swatch backgrounds are cast to LayerDrawable with a backgroundDrawable layer; a
                // 4-pixel stroke in the swatch's own colour marks it as selected.
                val border =
                    (drawable as LayerDrawable).findDrawableByLayerId(R.id.backgroundDrawable) as GradientDrawable

                border.setStroke(
                    4, ResourcesCompat.getColor(
                        holder.itemView.context.resources,
                        colorArray.getResourceId(
                            tagAdapter.dataSet[holder.absoluteAdapterPosition].color, -1
                        ),
                        holder.itemView.context.theme
                    )
                )
            }
        }

        // Set regardless of the check above, so for an uncoloured tag selectedColor takes that
        // tag's negative colour value.
        tagAdapter.selectedColor = tagAdapter.dataSet[holder.absoluteAdapterPosition].color
        colorArray.recycle()
    }
}
