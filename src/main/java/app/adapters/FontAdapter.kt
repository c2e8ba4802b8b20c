/*
 * Binds a font grid row by row. Each label gets a width of a third of the screen minus a margin, a
 * display name and its own typeface. Every bind first resets the row to the normal style and then
 * restyles it if it is the NoteViewModel's selectedStart. Colors come from the note background
 * when the view model has one, and from theme attributes otherwise. Clicks report the bound
 * position to the FontSelectListener.
 */
package app.adapters

import app.backup.ThemeUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.audio.recorder.AppUtils
import app.diary.model.Font
import app.pro.BillingManager
import colors.ColorUtils
import app.util.PreferenceUtils
import shapes.ShapeFactory
import com.lannero.diary.activity.MainActivity
import editor.NoteViewModel
import journal.notebook.memoir.write.diary.R

/**
 * Shows the fonts as a selectable list. Only the row at selectedStart gets the highlighted,
 * bordered style, and a crown marks script fonts for users without pro.
 */
class FontAdapter(
    val fonts: Array<Font>, @JvmField val listener: FontSelectListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set in onCreateViewHolder from the activity-scoped provider, so it is the same instance
     * other users of that MainActivity's provider get; binding relies on a view having been
     * created first, which RecyclerView ensures.
     */
    lateinit var noteViewModel: NoteViewModel

    interface FontSelectListener {
        fun onFontSelected(position: Int)
    }

    inner class FontViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val labelParent: RelativeLayout = itemView.findViewById(R.id.fontLabelParent)
        val label: TextView = itemView.findViewById(R.id.fontLabel)
        val crownIcon: ImageView = itemView.findViewById(R.id.fontProCrown)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as FontViewHolder

        val labelLP = viewHolder.label.layoutParams as RelativeLayout.LayoutParams
        val context = viewHolder.itemView.context
        val screenWidth = context.resources.displayMetrics.widthPixels
        val horizontalPadding = context.resources.getDimensionPixelSize(R.dimen.color_picker_item_horizontal_margin)
        // Integer division truncates before toFloat: a 1080 px screen with a 50 px margin gives
        // 1030 / 3 = 343, not 343.33.
        labelLP.width = AppUtils.roundFloat(((screenWidth - horizontalPadding) / 3).toFloat())
        viewHolder.label.layoutParams = labelLP

        val currentFont = fonts[position]
        // Names are matched against four fixed entries of Font.FONTS, and those get localized
        // labels; any other font shows its raw name.
        viewHolder.label.text = when (currentFont.name) {
            Font.FONTS[0].name -> context.getString(R.string.font_name_default)
            Font.FONTS[5].name -> context.getString(R.string.font_name_la_belle_aurore)
            Font.FONTS[7].name -> context.getString(R.string.font_name_arima_madurai)
            Font.FONTS[14].name -> context.getString(R.string.font_name_ibm_plex_mono)
            else -> currentFont.name
        }
        viewHolder.label.typeface = ResourcesCompat.getFont(holder.itemView.context, currentFont.resId)

        if (!BillingManager.hasAnyPro(context) && currentFont.isScript) {
            viewHolder.crownIcon.visibility = View.VISIBLE
        } else {
            viewHolder.crownIcon.visibility = View.GONE
        }

        // Holders are recycled, so every bind resets to the unselected style before any highlight
        // is applied; otherwise a row could keep the highlight of a previous position.
        updateSelectionStyle(viewHolder)

        if (noteViewModel.selectedEnd == position) {
            updateSelectionStyle(viewHolder)
        }


        // Only selectedStart gets a stroke of width 3 in the accent or colorSecondary color,
        // filled with the background's item color or the selected-bullet theme color.
        if (noteViewModel.selectedStart == position) {

            if (noteViewModel.hasBackground()) {
                val contextR = context.resources
                // The !! throws NullPointerException if the LiveData is empty here.
                val noteBackground = noteViewModel.noteBackgroundLiveData.value!!

                viewHolder.label.setTextColor(ResourcesCompat.getColor(contextR,
                    noteBackground.textColor, holder.itemView.context.theme))
                val colorPrimary = ColorUtils.resolveColor(holder.itemView, contextR, noteBackground.itemColor)
                val colorSecondary = ColorUtils.resolveColor(holder.itemView, contextR, noteBackground.accentColor)
                viewHolder.labelParent.background = ShapeFactory.createShape(
                    0,
                    radius = 5f,
                    fillColor = colorPrimary,
                    strokeWidth = 3,
                    strokeColor = colorSecondary
                )
            } else { // default
                viewHolder.labelParent.background = ShapeFactory.createShape(
                    0,
                    radius = 5f,
                    fillColor = ThemeUtils.resolveThemeColor(holder.itemView.context, R.attr.color_bullet_selected),
                    strokeWidth = 3,
                    strokeColor = PreferenceUtils.resolveAttrColor(holder.itemView,
                        "holder.itemView.context", R.attr.colorSecondary)
                )
            }
        }

        // A new listener per bind captures the position as bound, and that value is what
        // onFontSelected receives.
        viewHolder.labelParent.setOnClickListener(PositionClickListener(position))

    }

    internal inner class PositionClickListener(val position: Int) : View.OnClickListener {
        override fun onClick(view: View) {
            listener.onFontSelected(position)
        }
    }

    /**
     * Applies the unselected look: zero stroke width, with the fill taken from the note
     * background's item color or the normal-bullet theme color, and the background's text color
     * when a background is set.
     */
    fun updateSelectionStyle(viewHolder: FontViewHolder) {
        val context = viewHolder.itemView.context

        if (noteViewModel.hasBackground()) {
            viewHolder.label.setTextColor(ResourcesCompat
                .getColor(context.resources, noteViewModel.noteBackgroundLiveData.value!!.textColor, context.theme))
            viewHolder.labelParent.background = ShapeFactory.createShape(
                0,
                radius = 5f,
                fillColor = ColorUtils.resolveColor(
                    viewHolder.itemView,
                    context.resources,
                    noteViewModel.noteBackgroundLiveData.value!!.itemColor
                ),
                strokeWidth = 0,
                strokeColor = ColorUtils.resolveColor(
                    viewHolder.itemView,
                    context.resources,
                    noteViewModel.noteBackgroundLiveData.value!!.itemColor
                )
            )
        } else {
            viewHolder.labelParent.background = ShapeFactory.createShape(
                0,
                radius = 5f,
                fillColor = ThemeUtils.resolveThemeColor(viewHolder.itemView.context, R.attr.color_bullet_normal),
                strokeWidth = 0,
                strokeColor = PreferenceUtils.resolveAttrColor(viewHolder.itemView,
                    "holder.itemView.context", R.attr.color_bullet_normal)
            )
        }
    }

    override fun getItemCount(): Int {
        return fonts.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_font, parent, false)
        // The cast throws ClassCastException when the list's context is not MainActivity; each
        // created holder re-fetches the same activity-scoped view model.
        val mainActivity = parent.context as MainActivity
        noteViewModel = ViewModelProvider(mainActivity)[NoteViewModel::class.java]
        return FontViewHolder(view)
    }
}
