/*
 * Runs the formatting toolbar under a rich-text note editor. Each toolbar button gets a listener
 * object that calls back into this class. The class opens the background and sticker pickers and
 * applies chosen text colors, highlights and list styles to the editor. Every picker starts with
 * dismissAllPopups, so only one popup is open at a time. Pro status and unlock sets stored in
 * preferences decide whether a sticker pack, emoji pack or bullet is usable, or whether a
 * rewarded-ad dialog or the upgrade screen opens instead. The editor's context must be a
 * FragmentActivity, and several paths further cast it to MainActivity.
 */
package editor

import app.backup.ThemeUtils
import android.content.ClipboardManager
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.get
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.android.billingclient.api.Oa.TKaGg
import com.lannero.diary.activity.MainActivity
import com.lannero.diary.adapter.StickerPagerAdapter
import com.lannero.diary.adapter.NoteBackgroundsPagerAdapter
import app.util.PreferenceUtils
import com.lannero.diary.util.ExtendedRichEditorText
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics

import java.util.Collections

import journal.notebook.memoir.write.diary.R

import app.adapters.ClickDispatcher
import app.adapters.LeadPencilClickListener
import app.dialog.DialogClickListener
import app.dialog.EditorToolbarClickListener
import app.dialog.OnClickDispatcher
import app.dialog.RewardClickListener
import app.dialog.RewardedAdDialog
import app.dialog.ViewClickDispatcher
import app.drawing.DrawingFragment
import app.drawing.DrawingViewModel
import app.drawing.EraserClickListener
import app.drawing.FountainPenClickListener
import app.listeners.ActionClickListener2
import app.listeners.BaseProActivity
import app.listeners.DispatchClickListener
import app.listeners.ProUpgradeClickHandler
import app.listeners.RestoreActionClickListener
import app.listeners.SwitchingClickListener
import app.listeners.ViewActionListener
import app.media.NoteMediaViewModel
import app.diary.model.BulletItem
import app.diary.model.AudioViewModel
import app.diary.model.ThemeColors
import app.popup.LayoutInflaterUtils
import app.pro.BillingManager
import de.RichEditorView
import app.backup.EmojiCatalog
import app.backup.PreferencesHelper
import util.StickerStore
import util.resolveThemeColor

/**
 * Takes the editor to format and the frame that holds the toolbar buttons. Button ids are looked
 * up in textFormattingLayout, while picker contents are looked up in each popup's own content
 * view.
 */
open class RichTextToolbar(
    @JvmField val richEditor: ExtendedRichEditorText,
    @JvmField val textFormattingLayout: FrameLayout
) {
    /**
     * Preference wrapper built from the editor's context in init. The new-dot flags, the last
     * background tab and the unlock sets for stickers, emojis and bullets are all read through it.
     */
    var settings: PreferencesHelper
    /**
     * Activity-scoped, so anything else asking the same activity for NoteViewModel gets this
     * instance. Its textColor, hasBackground() and noteBackgroundLiveData decide the colors used
     * throughout this class.
     */
    @JvmField var noteViewModel: NoteViewModel
    @JvmField val textStyleViewModel: AudioViewModel
    @JvmField val mediaViewModel: NoteMediaViewModel
    @JvmField val emojiViewModel: NoteMediaViewModel
    @JvmField val drawingViewModel: DrawingViewModel

    @JvmField val navigator: androidx.lifecycle.s
    /**
     * Indexed directly by pager position in updateStickerButton, so the sticker pages must line up
     * with items. A position outside items throws.
     */
    @JvmField val stickerStore: StickerStore
    /**
     * Indexed by pager position in updateEmojiButton through its categories list.
     */
    @JvmField val emojiStore: EmojiCatalog

    /**
     * Each popup field stays unassigned until its picker is built. Reading it before that throws
     * UninitializedPropertyAccessException, so every check and dismissal below tests isInitialized
     * first.
     */
    lateinit var textColorPopupWindow: PopupWindow

    lateinit var numbersAndBulletingPopupWindow: PopupWindow

    lateinit var backgroundPopupWindow: PopupWindow

    lateinit var chooseMediaPopupWindow: PopupWindow

    lateinit var audioPopupWindow: PopupWindow

    lateinit var emojiPopupWindow: PopupWindow

    lateinit var stickerPopupWindow: PopupWindow

    /**
     * All view models come from a ViewModelProvider on the editor's activity. The casts therefore
     * require the editor to sit in a FragmentActivity, and any other context fails here with
     * ClassCastException.
     */
    init {
        this.settings = PreferencesHelper(this.richEditor.context)
        this.noteViewModel =
            ViewModelProvider(this.richEditor.context as FragmentActivity).get(
                NoteViewModel::class.java
            )
        this.textStyleViewModel = ViewModelProvider(this.richEditor.context as FragmentActivity).get(
            AudioViewModel::class.java
        )
        this.mediaViewModel =
            ViewModelProvider(this.richEditor.context as FragmentActivity).get(
                NoteMediaViewModel::class.java
            )
        this.emojiViewModel =
            ViewModelProvider(this.richEditor.context as FragmentActivity).get(
                NoteMediaViewModel::class.java
            )
        this.drawingViewModel =
            ViewModelProvider(this.richEditor.context as FragmentActivity).get(
                DrawingViewModel::class.java
            )
        // Built from the same activity as the view models. openDrawing passes DrawingFragment to
        // it.
        this.navigator = androidx.lifecycle.s(this.richEditor.context as FragmentActivity)
        this.stickerStore = StickerStore(
            this.richEditor.context,
        )
        this.emojiStore = EmojiCatalog()
    }

    /**
     * The 200f radius is larger than a small dot needs, and GradientDrawable clamps the radius to
     * half the shorter side. A 24 by 24 px indicator therefore draws as a full circle, and a wider
     * one draws as a pill.
     */
    fun styleNewAssetIndicator(frameLayout: FrameLayout) {
        frameLayout.background = GradientDrawable().apply {
            this.shape = GradientDrawable.RECTANGLE
            this.cornerRadius = 200f
            this.setColor(
                ContextCompat.getColor(
                    richEditor.context,
                    R.color.new_asset_indicator_color
                )
            )
        }
    }

    /**
     * The scroll view lookup casts the context to MainActivity, so this must run inside that
     * activity after the toolbar layout has been inflated.
     */
    fun setupListeners() {
        val scrollView = (this.richEditor.context as MainActivity).findViewById<NestedScrollView>(
            R.id.note_scroll_layout
        )
        scrollView.setOnScrollChangeListener(EditorScrollListener(this))
        val backgroundLayout = textFormattingLayout.findViewById<FrameLayout>(R.id.backgroundLayout)
        // Each button gets its own listener object built from an int and this toolbar. The
        // handlers reach the popups and view models through the toolbar reference, and the int is
        // passed as given.
        backgroundLayout.setOnClickListener(LeadPencilClickListener(2, this))
        textFormattingLayout.findViewById<FrameLayout>(R.id.textBoldLayout)
            .setOnClickListener(FountainPenClickListener(1, this))
        textFormattingLayout.findViewById<FrameLayout>(R.id.textItalicLayout)
            .setOnClickListener(ClickDispatcher(2, this))
        textFormattingLayout.findViewById<FrameLayout>(R.id.textUnderlineLayout)
            .setOnClickListener(EraserClickListener(1, this))
        textFormattingLayout.findViewById<FrameLayout>(R.id.textColorLayout)
            .setOnClickListener(ActionClickListener2(3, this))
        textFormattingLayout.findViewById<FrameLayout>(R.id.textHighlightColorLayout)
            .setOnClickListener(RestoreActionClickListener(3, this))

        // The pro overlay views get listeners as well. applyEditorStyle hides both of them once
        // any pro purchase exists.
        textFormattingLayout.findViewById<ImageView>(R.id.proOverlayLayout)
            .setOnClickListener(OnClickDispatcher(1, this))
        textFormattingLayout.findViewById<ImageView>(R.id.proOverlayIcon)
            .setOnClickListener(RewardClickListener(1, this))
        textFormattingLayout.findViewById<FrameLayout>(R.id.bulletAndNumberingLayout)
            .setOnClickListener(EditorToolbarClickListener(1, this))
        textFormattingLayout.findViewById<FrameLayout>(R.id.mediaLayout)
            .setOnClickListener(DispatchClickListener(2, this))
        textFormattingLayout.findViewById<FrameLayout>(R.id.audioLayout)
            .setOnClickListener(DialogClickListener(2, this))
        textFormattingLayout.findViewById<FrameLayout>(R.id.drawingLayout)
            .setOnClickListener(SwitchingClickListener(2, this))
        textFormattingLayout.findViewById<FrameLayout>(R.id.emojiLayout)
            .setOnClickListener(ViewActionListener(4, this))
        textFormattingLayout.findViewById<FrameLayout>(R.id.stickerLayout)
            .setOnClickListener(ViewClickDispatcher(2, this))

        // Long presses go to PasteLongClickListener, and selection or decoration changes go to
        // SelectionChangeListener, both defined below.
        this.richEditor.setOnLongClickListener(PasteLongClickListener())
        this.richEditor.setOnDecorationChangeListener(SelectionChangeListener())
    }

    open fun applyEditorStyle() {
        val resources = this.richEditor.context.resources
        var theme = this.richEditor.context.theme
        // A color of transparent lets whatever is drawn behind the editor view show through
        // instead of a solid fill.
        this.richEditor.setEditorBackgroundColor(
            resources.getColor(
                android.R.color.transparent,
                theme
            )
        )
        // The new-asset dots are refreshed on every restyle, so changed preference flags take
        // effect here too.
        this.updateNewAssetIndicators()
        // The string "none" means the note has no custom text color. In that case the note
        // background's text color is used if a background exists, and the theme's primary text
        // color otherwise.
        if (this.noteViewModel.textColor == "none") {
            if (this.noteViewModel.hasBackground()) {
                val resources = this.richEditor.context.resources
                // This cast assumes that whenever hasBackground() is true the LiveData holds a
                // ThemeColors. A null or other value here throws.
                val themeStyle = this.noteViewModel.noteBackgroundLiveData.value as ThemeColors
                val textColor = themeStyle.textColor
                theme = this.richEditor.context.theme
                this.richEditor.setEditorFontColor(
                    resources.getColor(
                        textColor,
                        theme
                    )
                )
            } else {
                this.richEditor.setEditorFontColor(
                    resolveThemeColor(
                        this.richEditor.context,
                        android.R.attr.textColorPrimary
                    )
                )
            }
        } else {
            // Color.parseColor accepts strings such as "#FF0000", which becomes the opaque int
            // 0xFFFF0000. Any string it cannot parse throws IllegalArgumentException.
            this.richEditor.setEditorFontColor(Color.parseColor(this.noteViewModel.textColor))
        }
        // Pro users see no overlay on the text tools. For everyone else the overlay is kept and
        // its width is set from text_pro_overlay_width.
        if (BillingManager.hasAnyPro(this.richEditor.context)) {
            textFormattingLayout.findViewById<ImageView>(R.id.proOverlayLayout).visibility =
                View.GONE
            textFormattingLayout.findViewById<ImageView>(R.id.proOverlayIcon).visibility =
                View.GONE
        } else {
            var layoutParams = textFormattingLayout.findViewById<ImageView>(R.id.proOverlayLayout)
                .layoutParams as FrameLayout.LayoutParams
            layoutParams.width = (this.richEditor.context.resources.getDimensionPixelSize(
                R.dimen.text_pro_overlay_width
            ))
            textFormattingLayout.findViewById<ImageView>(R.id.proOverlayLayout)
                .layoutParams = layoutParams
        }
    }

    /**
     * Each flag defaults to false, so its dot shows until that flag is stored as true.
     * showBackgroundPicker sets the background flag. The drawing check is written the other way
     * round but gives the same result.
     */
    fun updateNewAssetIndicators() {
        val backgroundNewAssetLayout =
            textFormattingLayout.findViewById<FrameLayout>(R.id.backgroundNewAssetLayout)
        this.styleNewAssetIndicator(backgroundNewAssetLayout)
        backgroundNewAssetLayout.visibility =
            if (!this.settings.prefs.getBoolean("isNewBackgroundIndicatorShown", false)) View.VISIBLE else View.GONE
        val bulletAndNumberingNewAssetLayout =
            textFormattingLayout.findViewById<FrameLayout>(R.id.bulletAndNumberingNewAssetLayout)
        this.styleNewAssetIndicator(bulletAndNumberingNewAssetLayout)
        bulletAndNumberingNewAssetLayout.visibility =
            if (!this.settings.prefs.getBoolean("isNewBulletAndNumberingIndicatorShown", false)) View.VISIBLE else View.GONE
        val emojiNewAssetLayout = textFormattingLayout.findViewById<FrameLayout>(R.id.emojiNewAssetLayout)
        this.styleNewAssetIndicator(emojiNewAssetLayout)
        emojiNewAssetLayout.visibility =
            if (!this.settings.prefs.getBoolean("isNewEmojisIndicatorShown", false)) View.VISIBLE else View.GONE
        val stickerNewAssetLayout =
            textFormattingLayout.findViewById<FrameLayout>(R.id.stickerNewAssetLayout)
        this.styleNewAssetIndicator(stickerNewAssetLayout)
        stickerNewAssetLayout.visibility =
            if (!this.settings.prefs.getBoolean("isNewStickersIndicatorShown", false)) View.VISIBLE else View.GONE
        val drawingNewAssetLayout = textFormattingLayout.findViewById<FrameLayout>(R.id.drawingNewAssetLayout)
        this.styleNewAssetIndicator(drawingNewAssetLayout)
        drawingNewAssetLayout.visibility =
            if (this.settings.prefs.getBoolean("isNewDrawingIndicatorShown", false)) View.GONE else View.VISIBLE
    }

    /**
     * Lets callers test the lateinit field without triggering the uninitialized-property
     * exception.
     */
    fun isChooseMediaPopupInitialized() = this::chooseMediaPopupWindow.isInitialized

    fun isEmojiPopupInitialized() = this::emojiPopupWindow.isInitialized

    /**
     * Returns false, rather than throwing, when the sticker popup was never built.
     */
    fun isStickerPopupShowing() =
        this::stickerPopupWindow.isInitialized && this.stickerPopupWindow.isShowing

    fun isTextColorPopupInitialized() = this::textColorPopupWindow.isInitialized

    /** Opens the note-background picker: one page per background group, the last one used first. */
    fun showBackgroundPicker() {
        // Closes any other picker first, so only one popup is on screen.
        this.dismissAllPopups()
        // A new window is inflated on every call. The previous instance is simply replaced, so
        // adapter state does not carry over between opens.
        this.backgroundPopupWindow =
            LayoutInflaterUtils.createPopupWindow(this.richEditor.context, R.layout.layout_note_background_picker)
        val viewPager =
            this.backgroundPopupWindow.contentView.findViewById<ViewPager>(R.id.noteBackgroundsViewPager)
        val tabLayout =
            this.backgroundPopupWindow.contentView.findViewById<TabLayout>(R.id.noteBackgroundsTabLayout)
        viewPager.adapter = NoteBackgroundsPagerAdapter(this.noteViewModel.noteBackgroundHelper.groups)
        tabLayout.setupWithViewPager(viewPager)
        // Reopens the tab last stored under this key. On the first open the default of 0 selects
        // the first group.
        viewPager.currentItem = this.settings.prefs.getInt("lastSelectedNoteBackgroundGroupPosition", 0)
        // The "new" dot of the background button goes once the picker has been opened.
        PreferenceUtils.putBoolean(this.settings.prefs, "isNewBackgroundIndicatorShown", true)
        // Refreshes right away so the background dot disappears while the picker is still open.
        this.updateNewAssetIndicators()
        // The y offset of minus the toolbar height lifts the popup from the toolbar's bottom edge
        // to its top edge, so the popup covers the toolbar area.
        this.backgroundPopupWindow.showAsDropDown(
            textFormattingLayout,
            0,
            -(textFormattingLayout.height),
            Gravity.BOTTOM
        )
    }

    fun isNumbersAndBulletingPopupShowing() =
        this::numbersAndBulletingPopupWindow.isInitialized && this.numbersAndBulletingPopupWindow.isShowing

    /**
     * Every popup gets the same initialized-then-showing check, so this can be called at any time,
     * even before any picker has been built.
     */
    fun dismissAllPopups() {
        if ((this::textColorPopupWindow.isInitialized) && this.textColorPopupWindow.isShowing()) {
            this.textColorPopupWindow.dismiss()
        }

        if ((this::numbersAndBulletingPopupWindow.isInitialized) && this.numbersAndBulletingPopupWindow.isShowing) {
            this.numbersAndBulletingPopupWindow.dismiss()
        }

        if ((this::backgroundPopupWindow.isInitialized) && this.backgroundPopupWindow.isShowing()) {
            this.backgroundPopupWindow.dismiss()
        }

        if ((this::chooseMediaPopupWindow.isInitialized) && this.chooseMediaPopupWindow.isShowing()) {
            this.chooseMediaPopupWindow.dismiss()
        }

        if ((this::audioPopupWindow.isInitialized) && this.audioPopupWindow.isShowing()) {
            this.audioPopupWindow.dismiss()
        }

        if ((this::emojiPopupWindow.isInitialized) && this.emojiPopupWindow.isShowing()) {
            this.emojiPopupWindow.dismiss()
        }

        if ((this::stickerPopupWindow.isInitialized) && this.stickerPopupWindow.isShowing()) {
            this.stickerPopupWindow.dismiss()
        }
    }

    /**
     * Works even after the popup is dismissed, because the window object and its pager are kept.
     * Before the first background open it does nothing, and it skips a pager with no adapter.
     */
    fun refreshBackgroundAdapter() {
        if((this::backgroundPopupWindow.isInitialized)) {
            val viewPager =
                this.backgroundPopupWindow.getContentView()
                    .findViewById<ViewPager>(R.id.noteBackgroundsViewPager)
            val adapter = viewPager.adapter
            if (adapter != null) {
                adapter.notifyDataSetChanged()
            }
        }
    }


    fun showStickerPopup() {
        // Each open builds a fresh window, as in showBackgroundPicker. updateStickerButton and
        // onStickerPageChanged rely on this field being assigned.
        this.dismissAllPopups()
        this.stickerPopupWindow =
            LayoutInflaterUtils.createPopupWindow(
                this.richEditor.context,
                R.layout.layout_sticker_adapter
            )
        val viewPager =
            this.stickerPopupWindow.getContentView().findViewById<ViewPager>(R.id.stickerViewPager)
        val tabLayout =
            this.stickerPopupWindow.getContentView().findViewById<TabLayout>(R.id.stickerTabLayout)

        // The back arrow gets its own listener object with this toolbar, like the toolbar buttons.
        this.stickerPopupWindow.getContentView()
            .findViewById<ImageView>(R.id.stickerBackArrow)
            .setOnClickListener(ProUpgradeClickHandler(2, this))


        // Only a note background recolors the arrow, label, divider and button bar using its
        // accent, divider and background values. Without a background, the layout's own colors
        // remain.
        if (this.noteViewModel.hasBackground()) {
            this.stickerPopupWindow.getContentView()
                .findViewById<ImageView>(R.id.stickerBackArrow).setColorFilter(
                    ResourcesCompat.getColor(
                        this.richEditor.context.resources,
                        (this.noteViewModel.noteBackgroundLiveData.value as ThemeColors).accentColor,
                        this.richEditor.context.theme
                    ), PorterDuff.Mode.SRC_IN
                )

            this.stickerPopupWindow.getContentView()
                .findViewById<TextView>(R.id.stickerLabel).setTextColor(
                    ResourcesCompat.getColor(
                        this.richEditor.context.resources,
                        (this.noteViewModel.noteBackgroundLiveData.value as ThemeColors).accentColor,
                        this.richEditor.context.theme
                    )
                )
            this.stickerPopupWindow.getContentView().findViewById<View>(R.id.stickerTitleDivider)
                .setBackgroundResource((this.noteViewModel.noteBackgroundLiveData.value as ThemeColors).dividerResId)

            this.stickerPopupWindow.getContentView()
                .findViewById<RelativeLayout>(R.id.stickerAdapterButtonLayout).setBackgroundColor(
                    ResourcesCompat.getColor(
                        this.richEditor.context.resources,
                        (this.noteViewModel.noteBackgroundLiveData.value as ThemeColors).backgroundColor,
                        this.richEditor.context.theme
                    )
                )
        }

        // ColorStateList matches states in order. The first entry (selected) takes the first
        // color, and the empty state set matches every other tab.
        val states = arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf())
        // With a background, selected tabs use its text color and unselected tabs use its accent.
        // Without one, the theme's primary and secondary text colors are used.
        val colors =
            if (this.noteViewModel.hasBackground()) intArrayOf(
                ResourcesCompat.getColor(
                    this.richEditor.context.resources,
                    (this.noteViewModel.noteBackgroundLiveData.value as ThemeColors).textColor,
                    this.richEditor.context.theme
                ), ResourcesCompat.getColor(
                    this.richEditor.context.resources,
                    (this.noteViewModel.noteBackgroundLiveData.value as ThemeColors).accentColor, this.richEditor.context.theme
                )
            ) else intArrayOf(
                resolveThemeColor(
                    this.richEditor.context,
                    android.R.attr.textColorPrimary
                ),
                resolveThemeColor(this.richEditor.context, android.R.attr.textColorSecondary)
            )

        // The underline under the selected tab takes the background's backgroundColor, or the
        // theme's colorSecondary when there is no background.
        val indicatorColor =
            if (this.noteViewModel.hasBackground()) ResourcesCompat.getColor(
                this.richEditor.context.resources,
                (this.noteViewModel.noteBackgroundLiveData.value as ThemeColors).backgroundColor,
                this.richEditor.context.theme
            ) else resolveThemeColor(
                this.richEditor.context,
                R.attr.colorSecondary
            )

        tabLayout.setSelectedTabIndicatorColor(indicatorColor)
        tabLayout.setTabTextColors(ColorStateList(states, colors))

        // The custom listeners are added before setupWithViewPager. They stay attached next to the
        // ones TabLayout adds itself.
        viewPager.addOnPageChangeListener(TabPageChangeListener(this, tabLayout as TabLayout))
        tabLayout.addOnTabSelectedListener(TabPagerSync(viewPager, tabLayout as TabLayout))
        viewPager.adapter =
            StickerPagerAdapter()
        tabLayout.setupWithViewPager(viewPager)
        // The first page is a locked pack too: its unlock button is set up as on a page change.
        TabPageChangeListener(this, tabLayout as TabLayout).onPageSelected(viewPager.currentItem)
        this.stickerPopupWindow.showAsDropDown(
            textFormattingLayout,
            0,
            -(textFormattingLayout.height),
            Gravity.BOTTOM
        )
    }

    /**
     * With position p, the button is shown (0 is View.VISIBLE) only when item p's key is missing
     * from the stored sticker unlock set, item p is locked, and no pro purchase exists. Otherwise
     * it is hidden (8 is View.GONE). An unlocked key or a pro purchase therefore always hides it.
     */
    fun updateStickerButton(position: Int) {
        val view =
            this.stickerPopupWindow.getContentView().findViewById<View>(R.id.stickerAdapterButton)
        val stickerButtonIcon =
            this.stickerPopupWindow.getContentView().findViewById<ImageView>(R.id.stickerButtonIcon)
        view.setVisibility(
            if (!this.settings.getLastEditNoteStickerPacksUnlocked()
                    .contains(this.stickerStore.items[position].key) && this.stickerStore.items[position].isLocked &&
                !BillingManager.hasAnyPro(this.richEditor.context)
            ) 0 else 8
        )
        // The icon is set even when the button is hidden. Rewarded packs show the video icon and
        // all others show the crown.
        stickerButtonIcon.setImageResource(
            if (this.stickerStore.items[position].isRewarded) R.drawable.ic_video
            else R.drawable.ic_pro_crown
        )
    }

    /**
     * ViewPager's children are only the pages it currently keeps loaded, not every page the
     * adapter has. Pages loaded later are not covered by this loop.
     */
    fun onStickerPageChanged() {
        val viewPager =
            this.stickerPopupWindow.getContentView().findViewById<ViewPager>(R.id.stickerViewPager)
        this.updateStickerButton(viewPager.getCurrentItem())
        // The sticker container is expected on every loaded page. A page without
        // stickerParentLayout throws here.
        for (i in 0 until viewPager.childCount) {
            val view =
                viewPager.getChildAt(i).findViewById<LinearLayout>(R.id.stickerParentLayout)
            // Clears any padding on the sticker containers of the loaded pages, the current one among them.
            view.setPadding(0, 0, 0, 0)
        }
    }

    /**
     * Same rule as updateStickerButton, applied to emojiStore.categories and the emoji unlock set.
     * emojiPopupWindow must already be assigned.
     */
    fun updateEmojiButton(position: Int) {
        val findViewById = this.emojiPopupWindow.getContentView()
            .findViewById<View>(R.id.emojiAdapterButton)
        val imageView = this.emojiPopupWindow.getContentView().findViewById<ImageView>(R.id.emojiButtonIcon)
        findViewById.setVisibility(
            if (!this.settings.getLastEditNoteEmojiPacksUnlocked()
                    .contains(this.emojiStore.categories[position].key) && this.emojiStore.categories[position].isLocked &&
                !BillingManager.hasAnyPro(this.richEditor.context)
            ) 0 else 8
        )
        imageView.setImageResource(
            if (this.emojiStore.categories[position].isRewarded) R.drawable.ic_video
            else R.drawable.ic_pro_crown
        )
    }

    fun onEmojiPageChanged() {
        val viewPager = this.emojiPopupWindow.getContentView().findViewById<ViewPager>(R.id.emojiViewPager)
        this.updateEmojiButton(viewPager.getCurrentItem())
        for (i in 0 until viewPager.childCount) {
            val view =
                viewPager.getChildAt(i).findViewById<LinearLayout>(R.id.emojiParentLayout)
            // Pages that lack emojiParentLayout are skipped through the safe call instead of
            // failing.
            view?.setPadding(0, 0, 0, 0)
        }
    }

    open fun onEmojiSelected() {
        throw NullPointerException()
    }

    /**
     * Pro users can apply any entry directly. Everyone else goes through a fixed list whose index
     * must match both the picker row and the custom_bulleting string array.
     */
    open fun onBulletClicked(position: Int) {
        if (BillingManager.hasAnyPro(this.richEditor.context)) {
            FirebaseAnalytics.getInstance(this.richEditor.context).logEvent(
                "bullet_clicked",
                null
            )
            // The custom_bulleting entry at the same index is stored as noteText. For example,
            // position 3 stores the fourth string.
            this.noteViewModel.noteText =
                (this.richEditor.context.resources.getStringArray(R.array.custom_bulleting))[position]
            // Only position 1 runs the numbering script. Every other position, including 0, calls
            // setBullets.
            if (position == 1) {
                this.richEditor.exec("javascript:RE.setNumbers();")
            } else {
                this.richEditor.setBullets()
            }
        } else {
            val context = this.richEditor.context
            // A separate PreferencesHelper is read here for isBulletAndNumberingOpenedOften, while
            // the unlock check below uses this.settings.
            val settings = PreferencesHelper(context)
            val arrayList = ArrayList<BulletItem>()
            arrayList.add(BulletItem("", null, false, false, false))
            arrayList.add(BulletItem("", null, true, false, false))
            arrayList.add(BulletItem("heart", R.drawable.ic_bullet_svg1, true, false, false))
            arrayList.add(BulletItem("moon", R.drawable.ic_bullet_svg2, true, false, false))
            arrayList.add(BulletItem("star", R.drawable.ic_bullet_svg3, true, true, false))
            arrayList.add(BulletItem("sun", R.drawable.ic_bullet_svg4, true, false, false))
            arrayList.add(BulletItem("flower", R.drawable.ic_bullet_svg5, true, true, false))
            arrayList.add(BulletItem("cat", R.drawable.ic_bullet_svg6, true, false, false))
            arrayList.add(BulletItem("dog", R.drawable.ic_bullet_svg7, true, false, false))
            // Items 9 to 14 take their last flag from the negation of
            // isBulletAndNumberingOpenedOften, so that flag changes with the stored setting.
            arrayList.add(
                BulletItem(
                    "space",
                    R.drawable.ic_bullet_svg8,
                    true,
                    false,
                    !settings.isBulletAndNumberingOpenedOften()
                )
            )
            arrayList.add(
                BulletItem(
                    "leaf",
                    R.drawable.ic_bullet_svg9,
                    true,
                    false,
                    !settings.isBulletAndNumberingOpenedOften()
                )
            )
            arrayList.add(
                BulletItem(
                    "paw",
                    R.drawable.ic_bullet_svg10,
                    true,
                    true,
                    !settings.isBulletAndNumberingOpenedOften()
                )
            )
            arrayList.add(
                BulletItem(
                    "present",
                    R.drawable.ic_bullet_svg11,
                    true,
                    false,
                    !settings.isBulletAndNumberingOpenedOften()
                )
            )
            arrayList.add(
                BulletItem(
                    TKaGg.qEOyRvDNqj,
                    R.drawable.ic_bullet_svg12,
                    true,
                    false,
                    !settings.isBulletAndNumberingOpenedOften()
                )
            )
            arrayList.add(
                BulletItem(
                    "snowflake",
                    R.drawable.ic_bullet_svg13,
                    true,
                    false,
                    !settings.isBulletAndNumberingOpenedOften()
                )
            )
            // Non-pro items are applied as for pro users. Pro items that are also rewarded go to
            // the unlock check, and other pro items open the upgrade screen.
            if (!arrayList.get(position).isPro) {
                this.noteViewModel.noteText = (this.richEditor.context.resources.getStringArray(
                    R.array.custom_bulleting
                ))[position]
                if (position == 1) {
                    this.richEditor.exec("javascript:RE.setNumbers();")
                } else {
                    this.richEditor.setBullets()
                }
            } else if (arrayList.get(position).isRewarded) {
                // A rewarded bullet whose name is in the stored bullet unlock set is applied
                // through setBullets only, with no numbering branch.
                if (this.settings.getLastEditNoteBulletsUnlocked()
                        .contains(arrayList.get(position).name)
                ) {
                    this.noteViewModel.noteText = (this.richEditor.context.resources.getStringArray(
                        R.array.custom_bulleting
                    ))[position]
                    this.richEditor.setBullets()
                } else {
                    // If it is not yet unlocked, a rewarded-ad dialog opens under the bullet's
                    // name as its fragment tag, and nothing is applied.
                    val rewardedAdDialog = RewardedAdDialog(2)
                    val context2 = this.richEditor.context
                    rewardedAdDialog.show(
                        (context2 as MainActivity).supportFragmentManager,
                        arrayList.get(position).name
                    )
                }
            } else {
                // Focus is cleared before the upgrade screen is launched with "text_styling" and
                // 5.
                this.richEditor.clearFocus()
                val context3 = this.richEditor.context
                BaseProActivity.launchProUpgrade(
                    context3 as MainActivity,
                    "text_styling",
                    5
                )
            }
        }
        // Every branch ends here. The editor is refocused, the tapped row is refreshed, and the
        // popup is dismissed, so numbersAndBulletingPopupWindow must already be built.
        this.richEditor.focusEditor()
        this.numbersAndBulletingPopupWindow.getContentView()
            .findViewById<RecyclerView>(R.id.numbersAndBulletingRecycler).getAdapter()
            ?.notifyItemChanged(position)
        this.numbersAndBulletingPopupWindow.dismiss()
    }

    /**
     * Applies the list style with no pro or unlock checks, then refreshes the row, stores the
     * matching custom_bulleting string and closes the popup. Position 1 is numbering and any other
     * position is bullets.
     */
    open fun applyBulletAt(position: Int) {
        if (position == 1) {
            this.richEditor.exec("javascript:RE.setNumbers();")
        } else {
            this.richEditor.setBullets()
        }
        this.numbersAndBulletingPopupWindow.getContentView()
            .findViewById<RecyclerView>(R.id.numbersAndBulletingRecycler).getAdapter()
            ?.notifyItemChanged(position)
        this.noteViewModel.noteText =
            (this.richEditor.context.resources.getStringArray(R.array.custom_bulleting))[position]
        this.numbersAndBulletingPopupWindow.dismiss()
    }

    open fun onEditorLongClicked() {
        throw NullPointerException()
    }

    open fun clearTextHighlight() {
        // A color int of 0 has zero alpha, so it is fully transparent.
        this.richEditor.setTextBackgroundColor(0)
        this.textColorPopupWindow.getContentView().findViewById<RecyclerView>(R.id.colorPickerRecycler)
            .getAdapter()!!.notifyItemChanged(-1)
    }

    /**
     * Collects the color resource ids in array order, rotates the list, and reads the color at the
     * tapped position with the current theme. getResourceId puts -1 for an entry that is not a
     * resource.
     */
    open fun onTextColorSelected(position: Int) {
        val colorsArray =
            this.richEditor.context.resources.obtainTypedArray(R.array.colors)
        val colorsArrayList = ArrayList<Int>()

        val colorsCount = colorsArray.length()

        for (i in 0 until colorsCount) {
            colorsArrayList.add(
                colorsArray.getResourceId(
                    i,
                    -1
                )
            )
        }
        // rotate moves index i to (i + 24) mod size. With 30 colors, position 0 therefore gets
        // original index 6, and position 24 gets original index 0.
        Collections.rotate(colorsArrayList, 24)
        this.richEditor.setTextColor(
            ResourcesCompat.getColor(
                this.richEditor.context.resources,
                colorsArrayList.get(position),
                this.richEditor.context.theme
            )
        )
        // The TypedArray is recycled only after the lookup, because its ids are copied into the
        // list first.
        colorsArray.recycle()
    }

    /**
     * Same rotated lookup as onTextColorSelected, but the result is applied as the text's
     * background color.
     */
    open fun onTextBackgroundColorSelected(position: Int) {
        val obtainTypedArray = this.richEditor.context.resources.obtainTypedArray(R.array.colors)
        val arrayList = ArrayList<Int>()
        val length = obtainTypedArray.length()
        for (i2 in 0 until length) {
            arrayList.add(obtainTypedArray.getResourceId(i2, -1))
        }
        Collections.rotate(arrayList, 24)
        this.richEditor.setTextBackgroundColor(
            ResourcesCompat.getColor(
                this.richEditor.context.resources,
                arrayList.get(position),
                this.richEditor.context.theme
            )
        )
        obtainTypedArray.recycle()
    }

    open fun onStickerSelected(position: Int) {
        throw NullPointerException()
    }

    /**
     * Handles long presses on the editor. It rewrites the clipboard text, marks the note as being
     * edited, and then calls the overridable onEditorLongClicked.
     */
    inner class PasteLongClickListener :
        View.OnLongClickListener {
        override fun onLongClick(view: View): Boolean {
            val clipboard =
                this@RichTextToolbar.richEditor.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Puts the current clipboard content back as plain text
            try {
                // Any exception while reading or writing the clipboard is swallowed, so the
                // editing flag and the callback below still run.
                if (clipboard.getText().length > 0) {
                    clipboard.setText(clipboard.getText().toString())
                } else if (!clipboard.getText().isBlank()) {
                    clipboard.setText(clipboard.getText().toString())
                }

            } catch (e: Exception) {
            }
            // isEditing is set before the callback, so an override of onEditorLongClicked already
            // sees the note as being edited.
            this@RichTextToolbar.noteViewModel.isEditing = true
            this@RichTextToolbar.onEditorLongClicked()

            // Returning false leaves the long click unconsumed, so the view's own long-press
            // handling still runs.
            return false
        }
    }


    /**
     * Runs on each decoration change reported by the editor. The current selection is only queried
     * while the editor has focus.
     */
    inner class SelectionChangeListener :
        RichEditorView.OnDecorationChangeListener {
        override fun onDecorationChanged() {
            if (this@RichTextToolbar.richEditor != null && this@RichTextToolbar.richEditor.hasFocus()) {
                // The script returns the window's current selection as a string. That result goes
                // to ProOptionsCallback together with this toolbar.
                this@RichTextToolbar.richEditor.evaluateJavascript(
                    "(function(){return window.getSelection().toString()})()",
                    ProOptionsCallback(
                        this@RichTextToolbar
                    )
                )
            }
        }
    }

    /**
     * Logs the entry event, collapses the app bar and removes stickers before resetting the
     * drawing view model. Only then is DrawingFragment passed to navigator, and finally the
     * code-lock flag is set to 1 and its state to false.
     */
    fun openDrawing() {
        val firebaseAnalytics =
            FirebaseAnalytics.getInstance(this.richEditor.context)
        firebaseAnalytics.logEvent("entering_drawing_fragment_event", null)
        (this.richEditor.context as MainActivity).collapseAppBar()
        (this.richEditor.context as MainActivity).removeStickers()
        this.drawingViewModel.reset(this.richEditor.context)
        this.navigator.e(DrawingFragment::class.java)
        this.settings.setCodelockFlag(1)
        this.settings.setCodelockState(false)
    }
}
