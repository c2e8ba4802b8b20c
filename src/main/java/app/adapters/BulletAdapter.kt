/*
 * Binds a list of BulletItem choices into cards. Each card shows three rows, each with a text
 * label for the first two positions or the item's icon for later positions, followed by a rounded
 * placeholder bar. Card colors come from the activity-scoped NoteViewModel: its background theme
 * colors when hasBackground() is true, and theme attributes otherwise. The previous and selected
 * body bullet indices then override the card background. Crown and watch-ad badges depend on
 * BillingManager and on the unlocked ids kept by PreferencesHelper. onCreateViewHolder must run
 * before any bind because it assigns noteVM and preferencesHelper, and taps report the bound
 * position to the listener.
 */
package app.adapters

import app.backup.ThemeUtils
import android.content.Context
import android.graphics.drawable.GradientDrawable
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
import app.backup.PreferencesHelper
import app.diary.model.BulletItem
import app.diary.model.ThemeColors
import app.pro.BillingManager
import colors.ColorUtils
import com.lannero.diary.activity.MainActivity
import shapes.ShapeFactory
import editor.IndexListenerAdapter
import editor.NoteViewModel
import extensions.getThemeColor
import journal.notebook.memoir.write.diary.R
import app.audio.recorder.AppUtils

class BulletAdapter(
     private val items: ArrayList<BulletItem>,
     listener: IndexListenerAdapter
 ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Exposed as a plain Java field; the constructor's IndexListenerAdapter is stored under the
     * OnBulletClickListener type, so it must implement that interface.
     */
    @JvmField
    val listener: OnBulletClickListener = listener
    /**
     * Switches selection highlighting between the title and body index pairs of NoteViewModel.
     */
    private val useAltSelection = true
    /**
     * Assigned in onCreateViewHolder from the parent's context and replaced on each new holder;
     * reading it before the first holder is created throws UninitializedPropertyAccessException.
     */
    lateinit var preferencesHelper: PreferencesHelper
    /**
     * Obtained through ViewModelProvider on MainActivity, so it reads the same background and
     * bullet-index state the activity's view model holds; also assigned in onCreateViewHolder.
     */
    lateinit var noteVM: NoteViewModel

    /**
     * Each of the three row layouts must have a TextView at child 0, an ImageView at child 1 and a
     * TextView at child 2, as the casts in onBindViewHolder assume.
     */
    inner class BulletViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val bulletLayout: LinearLayout = view.findViewById(R.id.bulletLayout)
        /**
         * Looks up the same id as bulletLayout, so width and background changes land on one view.
         */
        val bulletBackground: LinearLayout = view.findViewById(R.id.bulletLayout)
        val firstLayout: LinearLayout = view.findViewById(R.id.firstLayout)
        val secondLayout: LinearLayout = view.findViewById(R.id.secondLayout)
        val thirdLayout: LinearLayout = view.findViewById(R.id.thirdLayout)
        val bulletProCrown: ImageView = view.findViewById(R.id.bulletProCrown)
        val watchAdIcon: ImageView = view.findViewById(R.id.watchAdIcon)
        val newAssetIcon: ImageView = view.findViewById(R.id.newAssetIcon)

    }

     override fun getItemCount() = items.size

     override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {

        viewHolder as BulletViewHolder
         // Every card gets the same width from getBulletWidth, computed from the screen width
         // rather than from the parent's size.
         val itemWidth: Int = getBulletWidth(viewHolder.itemView.context)

         (viewHolder.bulletLayout.layoutParams as FrameLayout.LayoutParams).width = itemWidth
         // Reassigning the modified params makes the view request a new layout so the new width
         // takes effect.
         viewHolder.bulletLayout.layoutParams = viewHolder.bulletLayout.layoutParams

         (viewHolder.firstLayout.getChildAt(2).layoutParams as LinearLayout.LayoutParams).width =
             (itemWidth - viewHolder.itemView.context.resources.getDimensionPixelSize(R.dimen.bullet_item_dummy_text_margin))
         // Placeholder bar width is the card width minus the dummy text margin, e.g. a 340px card
         // with a 40px margin gives 300px.
         viewHolder.firstLayout.getChildAt(2).layoutParams =
             viewHolder.firstLayout.getChildAt(2).layoutParams
         // The second row reuses the first row's LayoutParams object, so its bar gets the same
         // width.
         viewHolder.secondLayout.getChildAt(2).layoutParams =
             viewHolder.firstLayout.getChildAt(2).layoutParams

         (viewHolder.thirdLayout.getChildAt(2).layoutParams as LinearLayout.LayoutParams).width =
             (itemWidth - viewHolder.itemView.context.resources.getDimensionPixelSize(R.dimen.bullet_item_third_dummy_text_margin))
         // The third row's bar is sized with its own, separate margin.
         viewHolder.thirdLayout.getChildAt(2).layoutParams =
             viewHolder.thirdLayout.getChildAt(2).layoutParams

         // With a note background, the accentColor resource is resolved both through
         // ResourcesCompat and through ColorUtils.resolveColor for the last argument.
         // noteBackgroundLiveData must then hold a ThemeColors, since a null value fails the cast.
         if (noteVM.hasBackground()) {
             val textColor = ResourcesCompat.getColor(
                 viewHolder.itemView.context.resources,
                 (noteVM.noteBackgroundLiveData.value as ThemeColors).accentColor,
                 viewHolder.itemView.context.theme
             )
             viewHolder.bulletBackground.background = ShapeFactory.createShape(
                 0, 5.0F, textColor, 0,
                 ColorUtils.resolveColor(
                     viewHolder.itemView,
                     viewHolder.itemView.context.resources,
                     (noteVM.noteBackgroundLiveData.value as ThemeColors).accentColor
                 )
             )
         } else {
             viewHolder.bulletBackground.background = ShapeFactory.createShape(
                 0, 5.0F,
                 viewHolder.itemView.context.getThemeColor(R.attr.color_bullet_normal),
                 0,
                 viewHolder.itemView.context.getThemeColor(R.attr.color_bullet_normal)
             )
         }

         // Crown shows only for users without any pro purchase, on items marked isPro but not
         // isWatchAd; an item with both flags true shows no crown.
         viewHolder.bulletProCrown.visibility =
             if (!BillingManager.hasAnyPro(viewHolder.itemView.context) && items[position].isPro && !items[position].isWatchAd) View.VISIBLE else View.GONE
         // Watch-ad badge shows for rewarded items when the user has no pro purchase, unless the
         // item's id is already in the unlocked list saved by PreferencesHelper.
         viewHolder.watchAdIcon.visibility =
             if (!BillingManager.hasAnyPro(viewHolder.itemView.context) && items[position].isRewarded && !preferencesHelper.getLastEditNoteBulletsUnlocked().contains(
                     items[position].id
                 )
             ) View.VISIBLE else View.GONE

         // These checks come after the background branch so they override it. The selected style
         // below runs last and wins when both indices match. Since useAltSelection is always true,
         // the body bullet indices are the ones compared.
         if ((if (useAltSelection) noteVM.previousBodyBulletIndex else noteVM.previousTitleBulletIndex) == position) {
             // A previously selected card falls back to the plain normal-color shape.
             viewHolder.bulletBackground.background = ShapeFactory.createShape(
                 0, 5.0F,
                 viewHolder.itemView.context.getThemeColor(R.attr.color_bullet_normal),
                 0,
                 viewHolder.itemView.context.getThemeColor(R.attr.color_bullet_normal)
             )
         }

         if ((if (useAltSelection) noteVM.selectedBodyBulletIndex else noteVM.selectedTitleBulletIndex) == position) {
             // The selected card uses color_bullet_selected, 3 instead of 0 as the fourth
             // argument, and colorSecondary as the last color.
             viewHolder.bulletBackground.background = ShapeFactory.createShape(
                 0, 5.0F,
                 viewHolder.itemView.context.getThemeColor(R.attr.color_bullet_selected),
                 3,
                 viewHolder.itemView.context.getThemeColor(R.attr.colorSecondary)
             )
         }

         // Position 0 labels all three rows with the bullet string and position 1 numbers them 1,
         // 2, 3, hiding icons in both cases. Any later position hides the labels and shows its
         // iconRes in each row, so iconRes must be non-null there.
         if (position == 0 || position == 1) {
             (viewHolder.firstLayout.getChildAt(0) as TextView).text =
                 if (position == 1) "1" else viewHolder.itemView.context.resources.getString(R.string.bullet)
             (viewHolder.secondLayout.getChildAt(0) as TextView).text =
                 if (position == 1) "2" else viewHolder.itemView.context.resources.getString(R.string.bullet)
             (viewHolder.thirdLayout.getChildAt(0) as TextView).text =
                 if (position == 1) "3" else viewHolder.itemView.context.resources.getString(R.string.bullet)
             (viewHolder.firstLayout.getChildAt(0) as TextView).visibility = View.VISIBLE
             (viewHolder.secondLayout.getChildAt(0) as TextView).visibility = View.VISIBLE
             (viewHolder.thirdLayout.getChildAt(0) as TextView).visibility = View.VISIBLE
             (viewHolder.firstLayout.getChildAt(1) as ImageView).visibility = View.GONE
             (viewHolder.secondLayout.getChildAt(1) as ImageView).visibility = View.GONE
             (viewHolder.thirdLayout.getChildAt(1) as ImageView).visibility = View.GONE
             // Label color follows the note background's textColor resource when one is set,
             // otherwise the theme's secondary text color, the same choice createBulletBackground
             // makes for the bars.
             val textColorSecondary = if (noteVM.hasBackground()) ResourcesCompat.getColor(
                 viewHolder.itemView.context.resources,
                 (noteVM.noteBackgroundLiveData.value as ThemeColors).textColor,
                 viewHolder.itemView.context.theme
             ) else viewHolder.itemView.context.getThemeColor(android.R.attr.textColorSecondary)
             (viewHolder.firstLayout.getChildAt(0) as TextView).setTextColor(textColorSecondary)
             (viewHolder.secondLayout.getChildAt(0) as TextView).setTextColor(textColorSecondary)
             (viewHolder.thirdLayout.getChildAt(0) as TextView).setTextColor(textColorSecondary)
         } else {
             (viewHolder.firstLayout.getChildAt(0) as TextView).visibility = View.GONE
             (viewHolder.secondLayout.getChildAt(0) as TextView).visibility = View.GONE
             (viewHolder.thirdLayout.getChildAt(0) as TextView).visibility = View.GONE
             (viewHolder.firstLayout.getChildAt(1) as ImageView).visibility = View.VISIBLE
             (viewHolder.secondLayout.getChildAt(1) as ImageView).visibility = View.VISIBLE
             (viewHolder.thirdLayout.getChildAt(1) as ImageView).visibility = View.VISIBLE
             (viewHolder.firstLayout.getChildAt(1) as ImageView).setImageResource(items[position].iconRes!!)
             (viewHolder.secondLayout.getChildAt(1) as ImageView).setImageResource(items[position].iconRes!!)
             (viewHolder.thirdLayout.getChildAt(1) as ImageView).setImageResource(items[position].iconRes!!)
         }

         (viewHolder.firstLayout.getChildAt(2) as TextView).background =
             createBulletBackground(viewHolder)
         (viewHolder.secondLayout.getChildAt(2) as TextView).background =
             createBulletBackground(viewHolder)
         (viewHolder.thirdLayout.getChildAt(2) as TextView).background =
             createBulletBackground(viewHolder)

         // Visibility is set in both cases so a recycled holder does not keep a badge from an
         // earlier item.
         viewHolder.newAssetIcon.visibility = if (items[position].isNew) View.VISIBLE else View.GONE

         // The listener receives the position captured when this holder was bound.
         viewHolder.itemView.setOnClickListener {
                 listener.onItemClick(position)
             }
    }

    /**
     * Besides inflating, refreshes preferencesHelper and noteVM; the parent's context must be a
     * MainActivity or the cast throws ClassCastException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_bullet, parent, false)
        preferencesHelper = PreferencesHelper(parent.context)
        noteVM = ViewModelProvider(parent.context as MainActivity).get(
            NoteViewModel::class.java
        )
        return BulletViewHolder(view)
    }

    interface OnBulletClickListener {
        fun onItemClick(position: Int)
    }

    /**
     * Builds a new drawable on each call, so each of the three bars owns its own instance. The
     * 200px corner radius exceeds half the height of any bar under 400px tall, rounding its ends
     * fully.
     */
    fun createBulletBackground(viewHolder: BulletViewHolder): GradientDrawable {
        var oval: GradientDrawable
        if (noteVM.hasBackground()) {
            val textColor = ResourcesCompat.getColor(
                viewHolder.itemView.context.resources,
                (noteVM.noteBackgroundLiveData.value as ThemeColors).textColor,
                viewHolder.itemView.context.theme
            )
            oval = GradientDrawable()
            oval.shape = GradientDrawable.RECTANGLE
            oval.cornerRadius = 200F
            oval.setColor(textColor)
        } else {
            val textColorSecondary = viewHolder.itemView.context
                .getThemeColor(android.R.attr.textColorSecondary)
            oval = GradientDrawable()
            oval.shape = GradientDrawable.RECTANGLE
            oval.cornerRadius = 200F
            oval.setColor(textColorSecondary)
        }
        return oval
    }

    companion object {
        /**
         * One third of the screen width left after the horizontal margin and two divider widths.
         * The integer division truncates before toFloat and AppUtils.roundOrThrow, e.g. 1080 - 48
         * - 2 × 6 = 1020, / 3 = 340; 1021 would also give 340.
         */
        fun getBulletWidth(context: Context): Int {
            return AppUtils.roundOrThrow(((context.resources.displayMetrics.widthPixels -
                    context.resources.getDimensionPixelSize(R.dimen.color_picker_item_horizontal_margin) -
                    context.resources.getDimensionPixelSize(R.dimen.divider_for_cards_width) * 2) / 3).toFloat())
        }
    }
}
