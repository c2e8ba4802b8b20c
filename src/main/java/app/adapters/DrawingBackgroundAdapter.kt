/*
 * Supplies the grid of canvas background choices: position 0 is a default tile, position 1 a color
 * tile, and every later position an image background. onCreateViewHolder fetches the note and
 * drawing view models and a PreferencesHelper from the hosting MainActivity before any bind.
 * onBindViewHolder then reads them to pick text and border colors, to decide which premium badges
 * show and to highlight the tile that matches the current canvas background. All tiles share the
 * width from getItemWidth and a height scaled from it. Clicks go to small listener objects that
 * receive this adapter and the bound position.
 */
package app.adapters

import app.audio.recorder.AppUtils
import app.audio.recorder.DimensionUtils
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.drawing.DrawingViewModel
import com.lannero.diary.activity.MainActivity
import com.bumptech.glide.Glide
import shapes.ShapeFactory
import editor.NoteViewModel
import colors.ColorUtils
import app.util.PreferenceUtils
import journal.notebook.memoir.write.diary.R
import app.diary.model.BackgroundItem
import app.pro.BillingManager
import app.backup.PreferencesHelper
import app.backup.ThemeUtils

/**
 * The color tile reads dataSet[1] directly, so the list needs at least two entries for the first
 * two view types to line up with its items.
 */
class DrawingBackgroundAdapter(
    val dataSet: ArrayList<BackgroundItem>,
    @JvmField val listener: OnItemClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These three are assigned only in onCreateViewHolder, never in the constructor, so reading
     * them before the first holder is created throws UninitializedPropertyAccessException.
     */
    lateinit var noteVM: NoteViewModel
    lateinit var drawingVM: DrawingViewModel
    lateinit var preferencesHelper: PreferencesHelper


    override fun getItemCount(): Int {
        return dataSet.size
    }

    /**
     * View type equals the position for the first two slots and is 2 for every other position,
     * e.g. position 5 gives 2; both onCreateViewHolder and onBindViewHolder cast holders according
     * to this mapping.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            0
        } else if (position == 1) {
            1
        } else
            2
    }


    /**
     * Branches on position rather than on holder type, so the casts hold only because
     * getItemViewType maps the same positions to the same holder classes.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position == 0) {
            (holder as DefaultBackgroundHolder).apply {
                // Example: an item width of 340 px gives a height near 390 px; size is reused
                // below for the icon.
                val lp: FrameLayout.LayoutParams =
                    background.layoutParams as FrameLayout.LayoutParams
                // item height is proportional to its width
                val size =
                    AppUtils.roundFloat(getItemWidth(holder.itemView.context) * 1.1470588f)


                lp.width = getItemWidth(holder.itemView.context)
                lp.height = size
                background.layoutParams = lp

                // The notebook theme gives the default icon shape the theme's textColorSecondary
                // as its last argument; every other theme passes white there as well.
                val defaultBackground = if (preferencesHelper.getTheme() == ThemeUtils.AppTheme.NOTEBOOK) {
                    ShapeFactory.createShape(0,
                        200f,
                        Color.WHITE,
                        2,
                        PreferenceUtils.resolveThemeAttr(holder.itemView,
                            "holder.itemView.context",
                            android.R.attr.textColorSecondary))

                } else {
                    ShapeFactory.createShape(0,
                        200f,
                        Color.WHITE,
                        2,
                        Color.WHITE)

                }
                icon.setImageDrawable(defaultBackground)


                val iconLp: LinearLayout.LayoutParams =
                    icon.layoutParams as LinearLayout.LayoutParams
                // The icon is a square a third of the tile height, using integer division: a size
                // of 390 gives 130 px.
                iconLp.height = (size / 3)
                iconLp.width = (size / 3)
                icon.layoutParams = iconLp


                // The default tile never shows the watch-ad badge, whatever the entry's flags.
                watchAdIcon.setVisibility(View.GONE)

                background.setOnClickListener(ItemClickListener(this@DrawingBackgroundAdapter,
                    position))

                // The label is recolored only when a note background exists, and then
                // noteBackgroundLiveData must already hold a value or the !! throws; otherwise the
                // layout's own text color stays.
                if (noteVM.hasBackground())
                    text.setTextColor(
                        ResourcesCompat.getColor(
                            holder.itemView.context.resources,
                            noteVM.noteBackgroundLiveData.value!!.textColor,
                            holder.itemView.context.theme
                        )
                    )


                // Tile frame: a transparent fill, with the border color taken from the note
                // background's secondary text color when one is set, else from the theme's
                // textColorSecondary attribute.
                background.background = ShapeFactory.createShape(
                    0,
                    DimensionUtils.getDimension(holder.itemView, R.dimen.note_background_card_corner_radius),
                    ResourcesCompat.getColor(
                        holder.itemView.context.resources,
                        android.R.color.transparent,
                        holder.itemView.context.theme
                    ), 3,
                    if (noteVM.hasBackground()) {
                        ColorUtils.resolveColor(
                            holder.itemView,
                            holder.itemView.context.resources,
                            noteVM.noteBackgroundLiveData.value!!.secondaryTextColor
                        )
                    } else {
                        PreferenceUtils.resolveThemeAttr(holder.itemView,
                            "holder.itemView.context",
                            android.R.attr.textColorSecondary)
                    }
                )

            }

        } else if (position == 1) {
            (holder as ColorHolder).apply {
                val lp: FrameLayout.LayoutParams = background.layoutParams as FrameLayout.LayoutParams
                val size =
                    AppUtils.roundOrThrow(getItemWidth(holder.itemView.context) * 1.1470588f)

                lp.width = getItemWidth(holder.itemView.context)
                lp.height = size
                background.layoutParams = lp

                // The color tile's icon always comes from dataSet[1], whatever the bound position.
                icon.setImageResource(dataSet[1].resourceId)
                text.text = holder.itemView.context.resources.getString(R.string.color_text)

                // The badge shows only for users without any pro purchase when the entry is
                // premium and its backgroundName is missing from the unlocked set in preferences;
                // if any one of these checks fails, it is hidden.
                watchAdIcon.visibility =
                    if (!BillingManager.hasAnyPro(holder.itemView.context) && dataSet.get(holder.adapterPosition).isPremium && !preferencesHelper.getLastEditNoteCanvasBackgroundsUnlocked().contains(
                            dataSet[holder.adapterPosition].backgroundName
                        )
                    ) {
                        View.VISIBLE
                    } else
                        View.GONE


                val iconLp: LinearLayout.LayoutParams =
                    icon.layoutParams as LinearLayout.LayoutParams
                iconLp.height = (size / 3)
                iconLp.width = (size / 3)
                icon.layoutParams = iconLp

                // ItemClickListener2 receives this adapter and the bound position, just as
                // ItemClickListener does for the default tile.
                background.setOnClickListener(ItemClickListener2(this@DrawingBackgroundAdapter,
                    position))

                if (noteVM.hasBackground())
                    text.setTextColor(
                        ResourcesCompat.getColor(
                            holder.itemView.context.resources,
                            noteVM.noteBackgroundLiveData.value!!.textColor,
                            holder.itemView.context.theme
                        )
                    )

                background.background =
                    ShapeFactory.createShape(
                        0,
                        DimensionUtils.getDimension(holder.itemView, R.dimen.note_background_card_corner_radius),
                        ResourcesCompat.getColor(
                            holder.itemView.context.resources,
                            android.R.color.transparent,
                            holder.itemView.context.theme
                        ),
                        3,
                        if (noteVM.hasBackground()) {
                            ColorUtils.resolveColor(
                                holder.itemView,
                                holder.itemView.context.resources,
                                noteVM.noteBackgroundLiveData.value!!.secondaryTextColor
                            )
                        } else {
                            PreferenceUtils.resolveThemeAttr(holder.itemView,
                                "holder.itemView.context",
                                android.R.attr.textColorSecondary)
                        }
                    )

            }

        } else {
            (holder as DrawingBackgroundHolder).apply {
                // Image tiles use the same width and scaled height as the first two tiles, applied
                // to the outer FrameLayout rather than to the image itself.
                val lp: FrameLayout.LayoutParams =
                    layout.layoutParams as FrameLayout.LayoutParams
                lp.width = getItemWidth(holder.itemView.context)
                lp.height = AppUtils.roundFloat(getItemWidth(holder.itemView.context) * 1.1470588f)
                layout.layoutParams = lp

                // Glide loads the entry's drawable resource into the image view, with the request
                // tied to the item view's context.
                Glide.with(holder.itemView.context).load(dataSet[position].resourceId)
                    .into(background)

                // The crown shows for non-pro users on entries flagged isSelected but not premium;
                // since the watch-ad icon requires premium, the two never show together.
                proCrown.visibility =
                    if (!BillingManager.hasAnyPro(holder.itemView.context)
                        && dataSet[position].isSelected
                        && !dataSet[position].isPremium
                    ) {
                        View.VISIBLE
                    } else
                        View.GONE


                watchAdIcon.visibility =
                    if (!BillingManager.hasAnyPro(holder.itemView.context) && dataSet[position].isPremium && !preferencesHelper.getLastEditNoteCanvasBackgroundsUnlocked().contains(
                            dataSet[position].backgroundName
                        )
                    ) {
                        View.VISIBLE
                    } else
                        View.GONE

                // isDownloaded alone drives the new-asset marker, independent of pro status.
                newAssetIcon.visibility =
                    if (dataSet[position].isDownloaded) {
                        View.VISIBLE
                    } else
                        View.GONE


                // The canvas background is a pair whose second value is compared with each entry's
                // resourceId; the LiveData must hold a value by bind time or the !! throws, while
                // a null second value leaves every tile unselected.
                val background = drawingVM.canvasBackgroundLiveData.value!!.second

                if (background != null && background == dataSet[holder.adapterPosition].resourceId) {
                    selectionView.visibility = View.VISIBLE
                    // The same drawable instance goes on both layout and selectionView: the note
                    // background's colors when a note background exists, otherwise a transparent
                    // fill framed with the theme's colorSecondary.
                    val drawable =
                        if (noteVM.hasBackground()) {
                            ShapeFactory.createShape(
                                0,
                                DimensionUtils.getDimension(holder.itemView, R.dimen.note_background_card_corner_radius),
                                ResourcesCompat.getColor(
                                    holder.itemView.context.resources,
                                    noteVM.noteBackgroundLiveData.value!!.backgroundColor,
                                    holder.itemView.context.theme
                                ),
                                3,
                                ColorUtils.resolveColor(
                                    holder.itemView,
                                    holder.itemView.context.resources,
                                    noteVM.noteBackgroundLiveData.value!!.borderColor
                                )
                            )
                        } else {
                            ShapeFactory.createShape(
                                0,
                                DimensionUtils.getDimension(holder.itemView, R.dimen.note_background_card_corner_radius),
                                Color.TRANSPARENT,
                                3,
                                PreferenceUtils.resolveThemeAttr(holder.itemView,
                                    "holder.itemView.context",
                                    R.attr.colorSecondary)
                            )

                        }

                    holder.layout.background = drawable
                    holder.selectionView.background = drawable

                } else {
                    // Unselected tiles reset the layout background, because a recycled holder may
                    // still carry a previous selection frame.
                    selectionView.visibility = View.GONE

                    holder.layout.background = ShapeFactory.createShape(
                        0,
                        DimensionUtils.getDimension(holder.itemView, R.dimen.note_background_card_corner_radius),
                        ResourcesCompat.getColor(
                            holder.itemView.context.resources,
                            android.R.color.transparent,
                            holder.itemView.context.theme
                        ), 0,
                        ColorUtils.resolveColor(
                            holder.itemView,
                            holder.itemView.context.resources,
                            android.R.color.transparent
                        )
                    )
                }


                // The listener is attached to the image view and captures the position at bind
                // time.
                holder.background.setOnClickListener(SelectClickListener(this@DrawingBackgroundAdapter,
                    position))

            }
        }
    }

    /**
     * Callback held in listener that receives a tile's position.
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }


    /**
     * Holder for image tiles inflated from item_drawing_background; background is the ImageView
     * that Glide fills, while layout is the FrameLayout that takes the size and frame.
     */
    inner class DrawingBackgroundHolder(view: View) : RecyclerView.ViewHolder(view) {
        val background: ImageView = view.findViewById<ImageView>(R.id.background)
        val proCrown: ImageView = view.findViewById<ImageView>(R.id.drawingBackgroundProCrown)
        val layout: FrameLayout =
            view.findViewById<FrameLayout>(R.id.drawingBackgroundLayout)
        val watchAdIcon: ImageView = view.findViewById<ImageView>(R.id.drawingBackgroundWatchAdIcon)
        val selectionView: FrameLayout =
            view.findViewById<FrameLayout>(R.id.selectionView)
        val newAssetIcon: ImageView =
            view.findViewById<ImageView>(R.id.newAssetIcon)

    }


    /**
     * Default and color tiles inflate the same item_drawing_background_default layout, so both
     * holders look up identical view ids; only the class differs, which keeps the casts in
     * onBindViewHolder apart.
     */
    inner class DefaultBackgroundHolder(view: View) : RecyclerView.ViewHolder(view) {
        val background: LinearLayout = view.findViewById<LinearLayout>(R.id.background)
        val icon: ImageView = view.findViewById<ImageView>(R.id.icon)
        val text: TextView = view.findViewById<TextView>(R.id.text)
        val watchAdIcon: ImageView = view.findViewById<ImageView>(R.id.drawingBackgroundWatchAdIcon)
    }

    inner class ColorHolder(view: View) : RecyclerView.ViewHolder(view) {
        val background: LinearLayout = view.findViewById<LinearLayout>(R.id.background)
        val icon: ImageView = view.findViewById<ImageView>(R.id.icon)
        val text: TextView = view.findViewById<TextView>(R.id.text)
        val watchAdIcon: ImageView = view.findViewById<ImageView>(R.id.drawingBackgroundWatchAdIcon)
    }


    /**
     * Casts parent.context to MainActivity, so the adapter works only inside that activity.
     * ViewModelProvider on the same activity returns the same NoteViewModel and DrawingViewModel
     * on each call, so reassigning them for each holder keeps the same objects, whereas a new
     * PreferencesHelper is built each time.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        noteVM = ViewModelProvider(
            parent.context as MainActivity
        ).get(NoteViewModel::class.java)

        drawingVM = ViewModelProvider(
            parent.context as MainActivity
        ).get(DrawingViewModel::class.java)

        preferencesHelper = PreferencesHelper(parent.context)

        val view = when (viewType) {
            0 -> {
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_drawing_background_default,
                        parent,
                        false)
            }
            1 -> {
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_drawing_background_default,
                        parent,
                        false)
            }
            else -> {
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_drawing_background,
                        parent,
                        false)
            }
        }

        // This second when picks the holder class for the inflated view; types 0 and 1 share a
        // layout but not a holder.
        return when (viewType) {
            0 -> DefaultBackgroundHolder(view)
            1 -> ColorHolder(view)
            else -> DrawingBackgroundHolder(view)
        }
    }

    /**
     * Splits the display width into four columns after removing two outer margins and four item
     * margins. The division is integer before toFloat: a 1080 px width with a 16 px outer margin
     * and an 8 px item margin gives (1080 - 32 - 32) / 4 = 254.
     */
    fun getItemWidth(context: Context): Int {
        return AppUtils.roundFloat((((context.resources.displayMetrics.widthPixels) -
                (2 * context.resources.getDimensionPixelSize(R.dimen.color_picker_item_horizontal_margin))
                - (context.resources.getDimensionPixelSize(R.dimen.drawing_background_item_margin) * 4))
                / 4).toFloat())
    }
}
