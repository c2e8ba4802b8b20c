/*
 * Shows tags as pill-shaped chips in a RecyclerView and tracks the selected ones in selectedTags.
 * Taps go through ColorOptionClickListener, and styling goes through applyTagStyle, which updates
 * selectedTags and then posts it to both ExportViewModel.selectedTags and TagViewModel.tags. The
 * view models are fetched in onCreateViewHolder, so applyTagStyle and refreshSelection need a
 * holder to have been created first. Each bind appends its holder to holders, and refreshSelection
 * searches from the end for the newest holder at each position.
 */
package app.adapters

import app.backup.ThemeUtils
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.diary.model.ExportViewModel
import app.diary.model.Tag
import app.diary.model.TagViewModel
import com.lannero.diary.activity.MainActivity
import editor.NoteViewModel
import journal.notebook.memoir.write.diary.R

class TagAdapter(val dataSet: ArrayList<Tag>) : RecyclerView.Adapter<TagAdapter.TagViewHolder>() {
    /**
     * The same list object is posted to both view models each time applyTagStyle runs.
     */
    var selectedTags = arrayListOf<Tag>()
    /**
     * Grows with every bind; refreshSelection restyles the holder now bound to each tag.
     */
    var holders = ArrayList<TagViewHolder>()
    lateinit var tagViewModel: TagViewModel
    lateinit var exportViewModel: ExportViewModel

    override fun getItemCount(): Int {
        return dataSet.size
    }

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        // Indexes by the holder's current adapter position, not by the position argument.
        val tag = dataSet[holder.absoluteAdapterPosition]
        holder.tagText.text = tag.text
        // Style follows membership in selectedTags, so a recycled holder shows the state of the
        // tag it now shows.
        applyTagStyle(
            tag, holder.tagParent, selectedTags.contains(tag)
        )
        holder.tagParent.setOnClickListener(
            ColorOptionClickListener(
                holder,
                this,
                tag
            )
        )
        holders.add(holder)
    }

    /**
     * parent.context must be a MainActivity, or the view-model casts throw.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_popup_window_tag, parent, false)
        // Obtains the activity's note view model, creating it if it does not exist yet
        val noteViewModel = ViewModelProvider(parent.context as MainActivity)[NoteViewModel::class.java]
        // Reassigned on each holder creation; ViewModelProvider returns the same activity-scoped
        // instance each time.
        tagViewModel = ViewModelProvider(parent.context as MainActivity)[TagViewModel::class.java]
        exportViewModel = ViewModelProvider(parent.context as MainActivity)[ExportViewModel::class.java]
        return TagViewHolder(view)
    }

    inner class TagViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @JvmField var tagParent: LinearLayout = view.findViewById(R.id.tagParent)
        @JvmField var tagText: TextView = view.findViewById(R.id.tagText)
    }

    /**
     * Selects or clears every tag at once. selectedTags is emptied, then each bound tag is
     * restyled and re-added by applyTagStyle when toSelect is true. With 3 tags and only positions
     * 0 and 1 bound, selecting adds 0 and 1 through applyTagStyle and 2 directly, so all 3 end up
     * selected.
     */
    fun refreshSelection(toSelect: Boolean) {
        selectedTags = arrayListOf()
        // With no holders nothing is restyled or posted, and selectedTags stays empty even when
        // selecting.
        if (!dataSet.isNullOrEmpty() && !holders.isNullOrEmpty()) {
            for (i in dataSet.indices) {
                val tag = dataSet[i]
                val holder = holders.lastOrNull { it.absoluteAdapterPosition == i }
                // A tag with no bound holder is styled when it is bound, from selectedTags.
                if (holder != null) applyTagStyle(
                    tag, holder.tagParent, toSelect
                ) else if (toSelect) selectedTags.add(tag)
            }
        }
    }

    /**
     * Selected chips get a fill in the tag's colour and white text. Deselected chips get text and
     * a 4-pixel stroke in the tag's colour over the theme's item background.
     */
    fun applyTagStyle(tag: Tag, tagParent: LinearLayout, toSelect: Boolean) {
        val colorArray = tagParent.context.resources.obtainTypedArray(R.array.colors)
        val selected = GradientDrawable()
        selected.shape = GradientDrawable.RECTANGLE
        selected.cornerRadius = 200f

        if (toSelect) {
            //set selected style
            if (!selectedTags.contains(tag)) selectedTags.add(tag)
            (tagParent.getChildAt(0) as TextView).setTextColor(
                ContextCompat.getColor(
                    tagParent.context,
                    R.color.white
                )
            )
            selected.setColor(
                ContextCompat.getColor(
                    tagParent.context,
                    colorArray.getResourceId(
                        tag.color,
                        -1
                    )
                )
            )
        } else {
            //set deselected style
            selectedTags.remove(tag)
            (tagParent.getChildAt(0) as TextView).setTextColor(
                ContextCompat.getColor(tagParent.context, colorArray.getResourceId(tag.color, -1))
            )
            selected.setStroke(
                4,
                ContextCompat.getColor(tagParent.context, colorArray.getResourceId(tag.color, -1))
            )
            selected.setColor(
                ThemeUtils.resolveThemeColor(tagParent.context, android.R.attr.itemBackground)
            )
        }

        val rippleColor = ColorStateList.valueOf(
            ThemeUtils.resolveThemeColor(tagParent.context, android.R.attr.textColorSecondary)
        )
        // The mask shares the 200 corner radius, which keeps the ripple inside the chip's rounded
        // shape.
        val mask = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(
                ThemeUtils.resolveThemeColor(tagParent.context, android.R.attr.textColorSecondary)
            )
            cornerRadius = 200f
        }

        tagParent.background = RippleDrawable(rippleColor, selected, mask)
        colorArray.recycle()
        // Posted on every call, so during refreshSelection observers see each intermediate list;
        // LiveData requires these value writes on the main thread.
        exportViewModel.selectedTags.value = selectedTags
        tagViewModel.tags.value = selectedTags
    }
}
