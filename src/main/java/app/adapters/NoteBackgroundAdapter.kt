/*
 * Binds a list of ThemeColors to note-background picker cards. Position 0 is a plain default card
 * with an icon and text. Every other position is an image card: Glide loads its thumbnail, badges
 * mark pro, rewarded and new items, and the card is highlighted when its name matches the
 * NoteViewModel's current background. onCreateViewHolder fills the lateinit preferencesHelper and
 * noteVM that onBindViewHolder relies on, and taps on either card type report the bound position
 * to listener.
 */
package app.adapters

import androidx.core.content.res.ResourcesCompat
import app.backup.ThemeUtils
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.backup.PreferencesHelper
import app.diary.model.ThemeColors
import app.pro.BillingManager
import colors.ColorUtils
import com.lannero.diary.activity.MainActivity
import com.lannero.diary.adapter.NoteBackgroundsPagerAdapter
import com.bumptech.glide.Glide
import compat.ColorResources
import editor.NoteViewModel
import journal.notebook.memoir.write.diary.R
import shapes.ShapeFactory
import themes.ThemeAttributes
import ui.dp
import ui.roundFloat

/**
 * The first dataSet entry is always drawn as the default card, and only its iconRes is read. The
 * remaining entries supply image, pro and selection data.
 */
class NoteBackgroundAdapter(val dataSet: ArrayList<ThemeColors>, clickHandler: NoteBackgroundsPagerAdapter.BackgroundClickHandler) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val background: ImageView = view.findViewById(R.id.background)
        val proCrown: ImageView = view.findViewById(R.id.noteBackgroundProCrown)
        val layoutFrame: FrameLayout = view.findViewById(R.id.noteBackgroundLayout)
        val watchAdIcon: ImageView = view.findViewById(R.id.noteBackgroundWatchAdIcon)
        val selectionView: FrameLayout = view.findViewById(R.id.selectionView)
        val newAssetIcon: ImageView = view.findViewById(R.id.newAssetIcon)
    }

    inner class ColorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val background: LinearLayout = view.findViewById(R.id.background)
        val icon: ImageView = view.findViewById(R.id.icon)
        val text: TextView = view.findViewById(R.id.text)
    }

    /**
     * The click handler is held under the listener type, so each tap calls onBackgroundSelected
     * with the position the card was bound at.
     */
    @JvmField
    val listener: OnBackgroundSelectedListener = clickHandler
    /**
     * Assigned in onCreateViewHolder; binding before any holder has been created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var preferencesHelper: PreferencesHelper
    lateinit var noteVM: NoteViewModel

    /**
     * View type 0 goes with the default card and 1 with image cards. Both onCreateViewHolder and
     * the casts in onBindViewHolder rely on this mapping.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) 0 else 1
    }

    override fun getItemCount(): Int = dataSet.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position == 0) { // Default item without an image background
            holder as ColorViewHolder
            (holder.background.layoutParams as FrameLayout.LayoutParams).apply {
                // Both card types share this size: height is width × 1.5882353 passed through
                // roundFloat, minus native_card_margin. With a width of 260, the product is about
                // 412.94 before the margin is taken off.
                width = computeItemWidth(holder.itemView.context)
                height = roundFloat(
                    computeItemWidth(holder.itemView.context) * 1.5882353f
                ) - holder.itemView.context.resources.getDimensionPixelSize(R.dimen.native_card_margin)
                holder.background.layoutParams = this
            }
            holder.icon.setImageResource(dataSet[position].iconRes)
            (holder.icon.layoutParams as LinearLayout.LayoutParams).apply {
                // The icon is a square one third of the card height set just above; for a 390 px
                // card that is 130 px.
                width = holder.background.layoutParams.height / 3
                height = width
                holder.icon.layoutParams = this
            }
            holder.background.setOnClickListener {
                listener.onBackgroundSelected(position)
            }
            // Tinting applies only when the note has a background. The !! throws if the live data
            // is empty.
            if (noteVM.hasBackground()) {
                holder.icon.setColorFilter(
                    ColorResources.Themed.getColor(
                        holder.itemView.context.resources,
                        noteVM.noteBackgroundLiveData.value!!.iconColor,
                        holder.itemView.context.theme,
                    )
                )
                holder.text.setTextColor(
                    ColorResources.Themed.getColor(
                        holder.itemView.context.resources,
                        noteVM.noteBackgroundLiveData.value!!.textColor,
                        holder.itemView.context.theme,
                    )
                )
            }
            // For the card shape, the last color is the current background's itemColor when the
            // note has a background, otherwise the theme's colorSecondary. Its other color is
            // transparent.
            holder.background.background = ShapeFactory.createShape(
                0,
                holder.itemView.dp(R.dimen.note_background_card_corner_radius),
                ColorResources.Themed.getColor(
                    holder.itemView.context.resources,
                    android.R.color.transparent,
                    holder.itemView.context.theme,
                ),
                3,
                if (noteVM.hasBackground()) (
                        ColorUtils.resolveColor(
                            holder.itemView,
                            holder.itemView.context.resources,
                            noteVM.noteBackgroundLiveData.value!!.itemColor)
                        ) else ThemeUtils.resolveThemeColor(holder.itemView.context, R.attr.colorSecondary),
            )
        } else { // Image background item
            holder as ImageViewHolder
            val item = dataSet[position]

            (holder.layoutFrame.layoutParams as FrameLayout.LayoutParams).apply {
                width = computeItemWidth(holder.itemView.context)
                height = roundFloat(
                    computeItemWidth(holder.itemView.context) * 1.5882353f
                ) - holder.itemView.context.resources.getDimensionPixelSize(R.dimen.native_card_margin)
                holder.layoutFrame.layoutParams = this
            }

            // Glide loads the item's tinyImageRes into the thumbnail, using the frame's context as
            // the request scope.
            val frameContext = holder.layoutFrame.context
                ?: throw NullPointerException("You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).")
            Glide.with(frameContext).load(item.tinyImageRes).into(holder.background)

            // Crown for pro backgrounds that are not rewarded, unless the user has pro
            holder.proCrown.visibility =
                if (!BillingManager.hasAnyPro(holder.itemView.context)
                    && item.isPro && !item.isRewarded) View.VISIBLE
            else View.GONE
            // Watch-ad icon for rewarded backgrounds that are not unlocked yet
            holder.watchAdIcon.visibility =
                if (!BillingManager.hasAnyPro(holder.itemView.context)
                    && item.isRewarded && item.id !in preferencesHelper.getLastEditNoteBackgroundsUnlocked())
                    View.VISIBLE
            else View.GONE
            // The crown needs isRewarded false and the watch-ad icon needs it true, so the two
            // never show together. Both stay hidden for any pro user, while the new badge ignores
            // pro status.
            holder.newAssetIcon.visibility = if (item.isNew) View.VISIBLE else View.GONE

            // Highlight current selection
            if (noteVM.noteBackgroundLiveData.value!!.name == dataSet[holder.adapterPosition].name) {
                // The match compares names and reads dataSet at adapterPosition rather than
                // position. The !! throws if the live data holds no value.
                holder.selectionView.visibility = View.VISIBLE
                // One shape serves as both the frame and the selection-view background. It uses
                // accent and item colors from the current background, or else the theme's
                // color_bullet_selected and colorSecondary attributes.
                val selectionViewBackgroundColor =
                    if (noteVM.hasBackground()) ShapeFactory.createShape(
                        0,
                        holder.itemView.dp(R.dimen.note_background_card_corner_radius),
                        ColorResources.Themed.getColor(
                            holder.itemView.context.resources,
                            noteVM.noteBackgroundLiveData.value!!.accentColor,
                            holder.itemView.context.theme,
                        ),
                        3,
                        ColorUtils.resolveColor(
                            holder.itemView,
                            holder.itemView.context.resources,
                            noteVM.noteBackgroundLiveData.value!!.itemColor),
                    ) else ShapeFactory.createShape(
                        0,
                        holder.itemView.dp(R.dimen.note_background_card_corner_radius),
                        ThemeAttributes.color(holder.itemView, "holder.itemView.context", R.attr.color_bullet_selected),
                        3,
                        ThemeAttributes.color(holder.itemView, "holder.itemView.context", R.attr.colorSecondary),
                    )
                holder.layoutFrame.background = selectionViewBackgroundColor
                holder.selectionView.background = selectionViewBackgroundColor
            } else {
                // Holders are recycled, so the unselected branch must reset the frame to an
                // all-transparent shape and hide the selection view; otherwise an old highlight
                // would remain.
                holder.selectionView.visibility = View.GONE
                holder.layoutFrame.background = ShapeFactory.createShape(
                    0,
                    holder.itemView.dp(R.dimen.note_background_card_corner_radius),
                    ColorResources.Themed.getColor(
                        holder.itemView.context.resources,
                        android.R.color.transparent,
                        holder.itemView.context.theme,
                    ),
                    0,
                    ColorUtils.resolveColor(
                        holder.itemView,
                        holder.itemView.context.resources,
                        android.R.color.transparent),
                )
            }

            holder.background.setOnClickListener {
                listener.onBackgroundSelected(position)
            }
        }
    }

    /**
     * Runs once per created holder and reassigns the helper and view model each time. The context
     * cast throws ClassCastException outside MainActivity. Scoping the provider to that activity
     * yields the NoteViewModel shared with the rest of the activity.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        preferencesHelper = PreferencesHelper(parent.context)
        noteVM = ViewModelProvider((parent.context as MainActivity)).get(NoteViewModel::class.java)
        return if (viewType == 0) {
            ColorViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_note_background_default,
                    parent,
                    false,
                )
            )
        } else {
            ImageViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_note_background,
                    parent,
                    false,
                )
            )
        }
    }

    /**
     * Returns a quarter of the screen width after both side margins. The division is done on Int,
     * so the fraction is lost before conversion: 1080 px with 20 px margins gives (1080 − 40) / 4
     * = 260.
     */
    fun computeItemWidth(context: Context): Int {
        return roundFloat((
                (context.resources.displayMetrics.widthPixels -
                        2 * context.resources.getDimensionPixelSize(R.dimen.color_picker_item_horizontal_margin)
                        ) / 4
                ).toFloat()
        )
    }

    /**
     * A fun interface, so a lambda can stand in for it.
     */
    fun interface OnBackgroundSelectedListener {
        fun onBackgroundSelected(position: Int)
    }
}
