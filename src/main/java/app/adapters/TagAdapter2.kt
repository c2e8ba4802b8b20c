/*
 * Shows the tag list in a RecyclerView where each row can be checked for the note being edited,
 * renamed and recoloured inline, and saved through TagViewModel. Text colours come from the
 * R.array.colors palette by index, with -1 meaning the row's own default colour, and rows take the
 * note background's colours when one is set. Both view models come from the hosting MainActivity
 * in onCreateViewHolder, so they are set before any bind. Inline editing runs through
 * TagFocusListener, which builds the colour picker and records editingHolder, and then saveTag,
 * which writes the tag, syncs the note's selection and resets the -1 markers.
 */
package app.adapters

import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.PorterDuff
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.audio.recorder.DimensionUtils
import app.backup.ThemeUtils
import app.diary.model.Tag
import app.diary.model.TagViewModel
import app.diary.model.UpdateTagCoroutine
import colors.ColorUtils
import com.lannero.diary.activity.MainActivity
import app.util.PreferenceUtils
import editor.NoteViewModel
import journal.notebook.memoir.write.diary.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TagAdapter2(
    @JvmField val dataSet: ArrayList<Tag>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class TagHolder(view: View) : RecyclerView.ViewHolder(view) {
        val normalLayout: ConstraintLayout = view.findViewById(R.id.viewNormalTag)
        @JvmField val checkBox: CheckBox = view.findViewById(R.id.tagCheckBox)
        val tagText: TextView = view.findViewById(R.id.tagText)
        /**
         * Captured when the holder is built, before any bind calls setTextColor, so a recycled row
         * whose tag has no palette colour can go back to the layout's own colours.
         */
        val defaultTextColors: ColorStateList = tagText.textColors
        val moreButton: ImageButton = view.findViewById(R.id.tagMore)
        val editLayout: ConstraintLayout = view.findViewById(R.id.viewEditTag)
        val tagEditText: EditText = view.findViewById(R.id.tagEditTextRecycler)
        val saveButton: ImageButton = view.findViewById(R.id.tagSaveButtonRecycler)
        val colorPickerLayout: View = view.findViewById(R.id.choosePickerLayoutRecycler)
    }

    override fun getItemCount(): Int {
        return dataSet.size
    }

    lateinit var tagVM: TagViewModel
    lateinit var noteVM: NoteViewModel
    @JvmField var editingHolder: TagHolder? = null
    /**
     * -1 means no row is being edited; saveTag sets it back to -1.
     */
    var editingPosition: Int = -1
    /**
     * Palette index picked in the colour picker, or -1 when none; saveTag copies it onto the tag
     * and then resets it.
     */
    var selectedColor: Int = -1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val colorsTypedArray: TypedArray =
            holder.itemView.context.resources.obtainTypedArray(R.array.colors)

        holder as TagHolder
        holder.tagText.text = dataSet[position].text
        holder.normalLayout.visibility = View.VISIBLE
        holder.editLayout.visibility = View.GONE
        // A colour of 0 or more is a palette index, so 3 resolves through the fourth entry of
        // R.array.colors, while -1 restores the captured default colours.
        if (dataSet[holder.absoluteAdapterPosition].color > -1) {
            holder.tagText.setTextColor(
                ResourcesCompat.getColor(
                    holder.itemView.context.resources,
                    colorsTypedArray.getResourceId(
                        dataSet[holder.absoluteAdapterPosition].color,
                        -1
                    ),
                    holder.itemView.context.theme
                )
            )
        } else {
            holder.tagText.setTextColor(holder.defaultTextColors)
        }

        if (noteVM.hasBackground()) {
            holder.moreButton.setColorFilter(
                ResourcesCompat.getColor(
                    holder.itemView.context.resources,
                    noteVM.noteBackgroundLiveData.value!!.accentColor,
                    holder.itemView.context.theme
                ), PorterDuff.Mode.SRC_IN
            )

            // ColorStateList matches states in order: a checked box uses the background's normal
            // colour, and the empty state set matches every other state and uses the accent
            // colour.
            var checkedStates = arrayOf(
                intArrayOf(android.R.attr.state_checked), intArrayOf()
            )
            var checkedColors = intArrayOf(
                ColorUtils.resolveColor(holder.itemView,
                    holder.itemView.context.resources,
                    noteVM.noteBackgroundLiveData.value!!.normalColor
                ), ColorUtils.resolveColor(holder.itemView,
                    holder.itemView.context.resources,
                    noteVM.noteBackgroundLiveData.value!!.accentColor
                )
            )
            holder.checkBox.buttonTintList = ColorStateList(checkedStates, checkedColors)
        }

        holder.moreButton.setOnClickListener(TagMenuClickListener(this, holder))

        val saveButtonColor = PreferenceUtils.getThemeColor(
            holder.itemView,
            holder.itemView.context, R.attr.colorControlNormal
        )
        holder.saveButton.setColorFilter(saveButtonColor, PorterDuff.Mode.SRC_IN)
        holder.saveButton.setOnClickListener(HolderClickListener(this, holder))
        // The listener is replaced before isChecked is assigned, so a change event fired while the
        // state is restored refers to this row's tag, not the tag the recycled holder showed
        // before.
        holder.checkBox.setOnCheckedChangeListener(
            NoteTagCheckListener(
                this,
                dataSet[position]
            )
        )
        // The checked state comes from the note's selected tags, so it follows the tag rather than
        // the reused check box.
        holder.checkBox.isChecked = noteVM.selectedTags.contains(dataSet[position])
        holder.tagText.setOnClickListener(SwitchClickListener(0, holder))
        colorsTypedArray.recycle()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_tag, parent, false)
        // The view models are scoped to the activity, so all rows share the same instances; the
        // parent's context must be a MainActivity or the cast throws.
        tagVM = ViewModelProvider(parent.context as MainActivity).get(TagViewModel::class.java)
        noteVM = ViewModelProvider(parent.context as MainActivity).get(
            NoteViewModel::class.java
        )

        return TagHolder(view)
    }

    /**
     * Reads the tag at the holder's current adapter position, so it must run while that holder is
     * still bound to the edited row.
     */
    fun saveTag(holder: TagHolder) {
        var tag: Tag = dataSet.get(holder.absoluteAdapterPosition)
        tag.text = holder.tagEditText.text!!.toString().trim()

        // If no colour was picked during this edit, selectedColor is still -1, so the tag is
        // stored with -1 and shows the default text colour.
        if (tag.color != selectedColor) {
            tag.color = selectedColor
        }
        dataSet.removeAt(holder.absoluteAdapterPosition)
        dataSet.add(holder.absoluteAdapterPosition, tag)

        // The update runs on the IO dispatcher in the view model's scope, so it does not depend on
        // this row staying bound.
        tagVM.viewModelScope.launch(Dispatchers.IO) { UpdateTagCoroutine(tagVM, tag).invoke(this) }
        // Looks up the tag in the note's selection by id, with the last match winning, and swaps
        // in the edited instance so the note holds the new text and colour.
        var index: Int = -1
        for (i in 0 until noteVM.selectedTags.size) {
            if (noteVM.selectedTags[i].id == tag.id) {
                index = i
            }
        }
        if (index > -1) {
            noteVM.selectedTags.removeAt(index)
            noteVM.selectedTags.add(index, tag)
        }
        holder.tagText.visibility = View.VISIBLE
        holder.moreButton.visibility = View.VISIBLE

        holder.editLayout.visibility = View.GONE

        notifyItemChanged(holder.absoluteAdapterPosition)
        selectedColor = -1
        editingPosition = -1
    }


    /**
     * On a row's edit field, gaining focus prepares the colour picker for that row; losing focus
     * returns the row to its normal view without saving.
     */
    inner class TagFocusListener(val holder: TagHolder) : View.OnFocusChangeListener {
        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            val colorPickerLayout: View = holder.colorPickerLayout
            if (hasFocus) {
                val colorsTypedArray: TypedArray =
                    colorPickerLayout.context.resources.obtainTypedArray(
                        R.array.colors
                    )
                // Each swatch in colorsParent gets the tag picker size, the indicator drawn for
                // its child index i, and a click listener that receives the same i.
                for (i in 0 until colorPickerLayout.findViewById<LinearLayout>(R.id.colorsParent).childCount) {
                    var layoutParams =
                        colorPickerLayout.findViewById<LinearLayout>(R.id.colorsParent).getChildAt(i).layoutParams as LinearLayout.LayoutParams
                    layoutParams.height = DimensionUtils.getDimension(
                        colorPickerLayout,
                        R.dimen.color_picker_option_size_for_tags
                    ).toInt()
                    layoutParams.width = DimensionUtils.getDimension(
                        colorPickerLayout,
                        R.dimen.color_picker_option_size_for_tags
                    ).toInt()
                    colorPickerLayout.findViewById<LinearLayout>(R.id.colorsParent).getChildAt(i)
                        .setLayoutParams(layoutParams)

                    colorPickerLayout.findViewById<LinearLayout>(R.id.colorsParent).getChildAt(i)
                        .setBackground(
                            ThemeUtils.createColorIndicator(
                                i,
                                colorPickerLayout.context,
                                false
                            )
                        )
                    // v must be non-null here; the focused view is handed to the click listener.
                    colorPickerLayout.findViewById<LinearLayout>(R.id.colorsParent).getChildAt(i).setOnClickListener(
                        ColorPickerClickListener(this@TagAdapter2, i, v!!, colorPickerLayout)
                    )
                }
                colorsTypedArray.recycle()
                holder.colorPickerLayout.visibility = View.VISIBLE
                editingHolder = holder
                holder.tagEditText.setSelection(holder.tagEditText.length())
            } else {
                holder.tagText.visibility = View.VISIBLE
                holder.moreButton.visibility = View.VISIBLE

                holder.editLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Shows the given button only while the field holds text, so deleting the last character hides
     * it.
     */
    inner class ClearButtonWatcher(
        val editText: EditText, val imageButton: ImageButton
    ) : TextWatcher {
        override fun afterTextChanged(s: Editable) {
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (editText.text.toString() != "") {
                imageButton.visibility = View.VISIBLE
            } else {
                imageButton.visibility = View.GONE
            }
        }
    }
}
