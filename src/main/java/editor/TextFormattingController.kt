/*
 * Builds and drives the font style popup shared by the title and text rich editors of a note. The
 * popup covers font family, text size, line spacing, alignment, bold/italic/underline and text
 * color. The constructor wires the size-and-font button of both formatting bars to
 * showFontStylePicker. That method inflates a fresh popup on each call, reads the current state
 * from the text editor's HTML and the shared NoteViewModel, tints the controls for a note
 * background and attaches listeners that apply every style to both editors. Color selection lives
 * in the view model's pendingPictureIndex and pendingTagIndex, which updateColorSelection and
 * resetColorSelection turn into outlines on the color row, while onLineSpacingChanged writes the
 * editors' HTML back into the current note and marks it unsaved.
 */
package editor

import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.adapters.FontAdapter
import app.backup.PreferencesHelper
import app.backup.HtmlStyler
import app.backup.ThemeUtils
import app.diary.model.Font
import app.listeners.BaseProActivity
import app.util.PreferenceUtils
import app.pro.BillingManager
import app.text.AlignmentUtils
import app.popup.LayoutInflaterUtils
import com.lannero.diary.activity.MainActivity
import com.lannero.diary.util.ExtendedRichEditorText
import journal.notebook.memoir.write.diary.R
import mb.Zg.wYYcQkq

import java.util.Collections

/**
 * Holds the two editors and the formatting bars they belong to; the title editor's context must be
 * a FragmentActivity and is the one used for resources, the view model and preferences.
 */
class TextFormattingController(
    @JvmField val titleRichEditor: ExtendedRichEditorText,
    @JvmField val textRichEditor: ExtendedRichEditorText,
    @JvmField val titleFormattingLayout: FrameLayout,
    @JvmField val textFormattingLayout: FrameLayout,
    @JvmField val compact: Boolean
) {

    /**
     * Replaced by every showFontStylePicker call and uninitialized until the first one, so callers
     * go through isFontStylePopupInitialized or dismissFontStylePicker instead of reading it
     * directly.
     */
    lateinit var fontStylePopupWindow : PopupWindow

    /**
     * Its prefs hold the "textSize" seek bar progress and the "lastLineHeightPercent" written by
     * onLineSpacingChanged.
     */
    @JvmField
    var preferences = PreferencesHelper(titleRichEditor.context)
    @JvmField
    var viewModel: NoteViewModel

    init {
        // Scoped to the activity, so this controller shares one NoteViewModel with everything else
        // using the same activity; the cast throws ClassCastException if the editor's context is
        // not a FragmentActivity.
        viewModel = ViewModelProvider(titleRichEditor.context as FragmentActivity)[NoteViewModel::class.java]
        // Both formatting bars open the font style picker
        titleFormattingLayout.findViewById<FrameLayout>(R.id.textSizeAndFontLayout).setOnClickListener {
            showFontStylePicker()
        }

        textFormattingLayout.findViewById<FrameLayout>(R.id.textSizeAndFontLayout).setOnClickListener {
            showFontStylePicker()
        }
    }

    /**
     * Lets callers check the lateinit popup first, since reading it before the first
     * showFontStylePicker throws UninitializedPropertyAccessException.
     */
    fun isFontStylePopupInitialized() = ::fontStylePopupWindow.isInitialized

    /**
     * Does nothing before the first popup has been created or when the current one is already
     * hidden.
     */
    fun dismissFontStylePicker() {
        if (::fontStylePopupWindow.isInitialized) {
            if (fontStylePopupWindow.isShowing) {
                fontStylePopupWindow.dismiss()
            }
        }
    }

    fun showFontStylePicker() {
        // Hides any popup still showing before the field is replaced; otherwise the old window
        // would stay on screen with no reference left to dismiss it.
        dismissFontStylePicker()
        fontStylePopupWindow = LayoutInflaterUtils.createPopupWindow(titleRichEditor.context, R.layout.layout_font_style_picker)

        val fontPickerRecycler = fontStylePopupWindow.contentView.findViewById<RecyclerView>(R.id.fontPickerRecycler)
        // Every view is looked up in the new popup's content view, so these references belong to
        // this popup only.
        val textSizeSeekBar = fontStylePopupWindow.contentView.findViewById<SeekBar>(R.id.textSizeSeekBar)
        val increaseLineSpacing = fontStylePopupWindow.contentView.findViewById<ImageView>(R.id.increaseLineSpacing)
        val decreaseLineSpacing = fontStylePopupWindow.contentView.findViewById<ImageView>(R.id.decreaseLineSpacing)
        val textAlignIcon = fontStylePopupWindow.contentView.findViewById<ImageView>(R.id.textAlignIcon)

        // A var because the spacing buttons below capture it and step it by 5 on each click,
        // keeping the value only for the life of this popup; e.g. 100 becomes 105 after one
        // increase.
        var currentLineHeight = HtmlStyler.getLineHeightPercent(textRichEditor.context, textRichEditor.html)

        // Read the current alignment from the text-align style of the note text
        val html = textRichEditor.html
        // Patterns are tried for a six-, then five-, then four-letter value, and the first match
        // anywhere in the HTML wins; "text-align: center;" yields "center", while no match or null
        // HTML yields "left".
        val currentAlignment = if (html != null) {
            val sixLetterAlignment = Regex("text-align: \\w{6};")
            if (sixLetterAlignment.find(html) != null) {
                val alignmentMatch = sixLetterAlignment.find(html)
                // Splitting at ": " and then at ";" strips the property name and the semicolon
                // from the matched text.
                html.substring(alignmentMatch!!.range).split(": ")[1].split(";")[0]
            } else {
                val fiveLetterAlignment = Regex("text-align: \\w{5};")
                if (fiveLetterAlignment.find(html) != null) {
                    val alignmentMatch = fiveLetterAlignment.find(html)
                    html.substring(alignmentMatch!!.range).split(": ")[1].split(";")[0]
                } else {
                    val fourLetterAlignment = Regex("text-align: \\w{4};")
                    if (fourLetterAlignment.find(html) != null) {
                        val alignmentMatch = fourLetterAlignment.find(html)
                        html.substring(alignmentMatch!!.range).split(": ")[1].split(";")[0]
                    } else {
                        "left"
                    }
                }
            }
        } else {
            "left"
        }

        val boldIcon = fontStylePopupWindow.contentView.findViewById<ImageView>(R.id.boldIcon)
        val italicIcon = fontStylePopupWindow.contentView.findViewById<ImageView>(R.id.italicIcon)
        val underlineIcon = fontStylePopupWindow.contentView.findViewById<ImageView>(R.id.underlineIcon)
        val boldIconOverlay = fontStylePopupWindow.contentView.findViewById<ImageView>(R.id.boldIconOverlay)
        val italicIconOverlay = fontStylePopupWindow.contentView.findViewById<ImageView>(R.id.italicIconOverlay)
        val underlineIconOverlay = fontStylePopupWindow.contentView.findViewById<ImageView>(R.id.underlineIconOverlay)
        val boldProIcon = fontStylePopupWindow.contentView.findViewById<ImageView>(R.id.boldProIcon)
        val italicProIcon = fontStylePopupWindow.contentView.findViewById<ImageView>(R.id.italicProIcon)
        val underlineProIcon = fontStylePopupWindow.contentView.findViewById<ImageView>(R.id.underlineProIcon)

        // Color picker setup
        val colorsContainer = fontStylePopupWindow.contentView.findViewById<LinearLayout>(R.id.colorsParent)
        val context = colorsContainer.context

        // Runs only when a text color is set, to find its slot in the row; Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse.
        if (viewModel.textColor != "none") {
            val colorArray: TypedArray = context.resources.obtainTypedArray(R.array.colors)

            val colorIds: MutableList<Int> = ArrayList<Int>()
            for (i in 0..<colorArray.length()) {
                colorIds.add(ResourcesCompat.getColor(context.resources, colorArray.getResourceId(i, -1), context.theme))
            }

            // Rotation moves element k to (k + 24) mod size; updateColorSelection applies the same
            // rotation, so indexes computed here line up with its list.
            Collections.rotate(colorIds, 24)

            // Update viewModel positions based on text color
            viewModel.pendingPictureIndex = colorIds.indexOf(Color.parseColor(viewModel.textColor)) + 1
            // -1 makes the next updateColorSelection clear no earlier outline, since
            // resetColorSelection ignores indexes below 1.
            viewModel.pendingTagIndex = -1

            colorArray.recycle()
        }

        // Rebuilt on every popup, so options left from an earlier popup are dropped first.
        colorsContainer.removeAllViews()

        // Obtain color array
        val colorArray: TypedArray = colorsContainer.context.resources.obtainTypedArray(R.array.colors)

        // Add an option that does not display any colors, followed by one option per color
        for (i in 0..colorArray.length()) {
            // The inclusive range yields length + 1 children: child 0 is the none option and child
            // i shows color i - 1.
            val tagOption = TextView(colorsContainer.context)
            tagOption.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            tagOption.height = colorsContainer.resources.getDimension(R.dimen.color_picker_option_size).toInt()
            tagOption.width = colorsContainer.resources.getDimension(R.dimen.color_picker_option_size).toInt()

            if (i == 0) {
                tagOption.setBackgroundResource(R.drawable.ic_default_color)

                // With a note background, the none option is tinted with that background's accent
                // color.
                if (viewModel.hasBackground()) {
                    tagOption.backgroundTintList = ColorStateList.valueOf(ResourcesCompat.getColor(tagOption.context.resources, viewModel.noteBackgroundLiveData.value!!.accentColor, tagOption.context.theme))
                }

                // Clears the outline of the currently selected color before recording 0, the none
                // option, which never gets an outline.
                tagOption.setOnClickListener {
                    viewModel.textColor = "none"
                    resetColorSelection(viewModel.pendingPictureIndex, colorsContainer)
                    viewModel.pendingPictureIndex = 0
                }
            } else {
                tagOption.background = ThemeUtils.createColorIndicator(i - 1, colorsContainer.context, true)

                tagOption.setOnClickListener {
                    // Selection of child i is handed to ToolbarClickListener along with this
                    // controller and the row.
                    app.ui2.ToolbarClickListener(this, i, colorsContainer).onClick(it)
                }
            }

            colorsContainer.addView(tagOption)

            // The cast holds only after addView, which converts the plain ViewGroup.LayoutParams
            // set above into LinearLayout.LayoutParams.
            val layoutParams = tagOption.layoutParams as LinearLayout.LayoutParams
            // The first child gets no left margin and the last (i == length) no right margin; e.g.
            // with 10 colors the children run 0..10, and child 10 has padding only on its left.
            layoutParams.setMargins(
                if (i == 0) 0 else tagOption.resources.getDimension(R.dimen.tag_horizontal_padding).toInt(),
                0,
                if (i == colorArray.length()) 0 else tagOption.resources.getDimension(R.dimen.tag_horizontal_padding).toInt(),
                0
            )
            tagOption.layoutParams = layoutParams
        }

        // Initially select the colors that were already set in the text
        updateColorSelection(colorsContainer)
        colorArray.recycle()

        // Maps the alignment text to the position used by AlignmentUtils and onLineSpacingChanged:
        // "center" to 1, the wYYcQkq.OpHECrGLRfV value to 2 and anything else to 0.
        viewModel.selectedPosition = when (currentAlignment) {
            "center" -> 1
            wYYcQkq.OpHECrGLRfV -> 2
            else -> 0
        }

        AlignmentUtils.setAlignmentOption(textAlignIcon, viewModel.selectedPosition)

        val colorDivider = ThemeUtils.resolveThemeColor(titleRichEditor.context, R.attr.divider_color)
        // Default fill for the pro overlays: a rounded rectangle in the theme's divider color.
        var popUpBackground = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = 8.0f
            setColor(colorDivider)
        }

        // With a note background, the overlays get a 25 percent white or black fill depending on
        // isDark, and the icons, seek bar and header are tinted from the background's colors.
        if (viewModel.hasBackground()) {
            val colorBackgroundOverlay = ResourcesCompat.getColor(titleRichEditor.context.resources, if (viewModel.noteBackgroundLiveData.value!!.isDark) R.color.white_25percent else R.color.black_25percent, titleRichEditor.context.theme)

            popUpBackground = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = 8.0f
                setColor(colorBackgroundOverlay)
            }

            val accentColor = ResourcesCompat.getColor(titleRichEditor.context.resources, viewModel.noteBackgroundLiveData.value!!.accentColor, titleRichEditor.context.theme)
            val controlNormalColor = ResourcesCompat.getColor(titleRichEditor.context.resources, viewModel.noteBackgroundLiveData.value!!.sliderColor, titleRichEditor.context.theme)
            val configAccentOverlayColor = ResourcesCompat.getColor(titleRichEditor.context.resources, viewModel.noteBackgroundLiveData.value!!.secondaryColor, titleRichEditor.context.theme)

            increaseLineSpacing.setColorFilter(PorterDuffColorFilter(accentColor, PorterDuff.Mode.SRC_IN))
            decreaseLineSpacing.setColorFilter(PorterDuffColorFilter(accentColor, PorterDuff.Mode.SRC_IN))
            textAlignIcon.setColorFilter(PorterDuffColorFilter(accentColor, PorterDuff.Mode.SRC_IN))
            boldIcon.setColorFilter(PorterDuffColorFilter(accentColor, PorterDuff.Mode.SRC_IN))
            italicIcon.setColorFilter(PorterDuffColorFilter(accentColor, PorterDuff.Mode.SRC_IN))
            underlineIcon.setColorFilter(PorterDuffColorFilter(accentColor, PorterDuff.Mode.SRC_IN))

            val thumbDrawable = ContextCompat.getDrawable(titleRichEditor.context, R.drawable.text_size_seek_bar_thumb) as LayerDrawable
            // mutate gives this drawable its own state, so recoloring the thumb layers does not
            // change other drawables loaded from the same resource.
            thumbDrawable.mutate()
            (thumbDrawable.findDrawableByLayerId(R.id.thumb_stroke) as GradientDrawable).setColor(configAccentOverlayColor)
            (thumbDrawable.findDrawableByLayerId(R.id.thumb) as GradientDrawable).setColor(controlNormalColor)
            
            textSizeSeekBar.progressTintList = ColorStateList.valueOf(controlNormalColor)
            textSizeSeekBar.progressBackgroundTintList = ColorStateList.valueOf(configAccentOverlayColor)
            textSizeSeekBar.thumb = thumbDrawable

            fontStylePopupWindow.contentView.findViewById<ImageView>(R.id.textSizeSmallIcon).setColorFilter(PorterDuffColorFilter(accentColor, PorterDuff.Mode.SRC_IN))
            fontStylePopupWindow.contentView.findViewById<ImageView>(R.id.textSizeBigIcon).setColorFilter(PorterDuffColorFilter(accentColor, PorterDuff.Mode.SRC_IN))

            val fontPickerBackArrow = fontStylePopupWindow.contentView.findViewById<ImageView>(R.id.fontPickerBackArrow)
            fontPickerBackArrow.setColorFilter(PorterDuffColorFilter(configAccentOverlayColor, PorterDuff.Mode.SRC_IN))
            fontStylePopupWindow.contentView.findViewById<TextView>(R.id.fontPickerLabel).setTextColor(configAccentOverlayColor)
            fontStylePopupWindow.contentView.findViewById<View>(R.id.fontPickerTitleDivider).setBackgroundResource(viewModel.noteBackgroundLiveData.value!!.dividerResId)
        }

        // With pro, the overlays and badges are hidden and only the icons' own listeners remain;
        // without it, the overlays stay visible with the popup background and their clicks open
        // the upgrade screen.
        if (BillingManager.hasAnyPro(fontStylePopupWindow.contentView.context)) {
            boldIconOverlay.visibility = View.GONE
            italicIconOverlay.visibility = View.GONE
            underlineIconOverlay.visibility = View.GONE
            boldProIcon.visibility = View.GONE
            italicProIcon.visibility = View.GONE
            underlineProIcon.visibility = View.GONE
        } else {
            boldIconOverlay.background = popUpBackground
            italicIconOverlay.background = popUpBackground
            underlineIconOverlay.background = popUpBackground
        }

        // Each style toggle goes to both editors so title and text keep the same style.
        boldIcon.setOnClickListener {
            titleRichEditor.setBold()
            textRichEditor.setBold()
        }

        italicIcon.setOnClickListener {
            titleRichEditor.setItalic()
            textRichEditor.setItalic()
        }

        underlineIcon.setOnClickListener {
            titleRichEditor.setUnderline()
            textRichEditor.setUnderline()
        }

        boldIconOverlay.setOnClickListener {
            showUpgradePrompt()
        }

        italicIconOverlay.setOnClickListener {
            showUpgradePrompt()
        }

        underlineIconOverlay.setOnClickListener {
            showUpgradePrompt()
        }

        AlignmentUtils.setAlignmentOption(textAlignIcon, viewModel.selectedPosition)
        textAlignIcon.setOnClickListener {
            // Cycles through left, center and right
            ToolbarClickListener(0, textAlignIcon, this).onClick(it)
        }

        // This changes the text size for the entire note (both title and text)
        textSizeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The editor size is progress plus 3, e.g. progress 2 sets size 5; the progress is
                // stored under "textSize" on every change, including programmatic ones.
                titleRichEditor.setTextSize(progress + 3)
                textRichEditor.setTextSize(progress + 3)
                preferences.prefs.edit { putInt("textSize", progress) }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })

        // Set after the listener is attached, so when the stored progress differs from the bar's
        // current one the listener applies that size to both editors at once; with nothing stored
        // it defaults to 2.
        textSizeSeekBar.progress = preferences.prefs.getInt("textSize", 2)

        fontStylePopupWindow.contentView.findViewById<TextView>(R.id.fontPickerLabel).text = textRichEditor.context.resources.getText(R.string.font_style)
        // Shows three fonts per row.
        fontPickerRecycler.layoutManager = GridLayoutManager(textRichEditor.context, 3)
        fontStylePopupWindow.contentView.findViewById<ImageView>(R.id.fontPickerBackArrow)
                .setOnClickListener { dismissFontStylePicker() }

        val fontList = Font.FONTS
        val fontAdapter = FontAdapter(fontList, object : FontAdapter.FontSelectListener {
            override fun onFontSelected(position: Int) {
                // FontPickerCallback applies the font to the note (or opens the upgrade for a pro
                // font); only a font it applied (now selectedStart) is set in the editors.
                FontPickerCallback(this@TextFormattingController).onFontSelected(position)
                if (viewModel.selectedStart == position) {
                    setFont(fontList[position])
                }
            }

            fun setFont(font: Font) {
                // The tag from HtmlStyler.toFontKey is applied to each editor and also remembered
                // in the view model separately for title and text.
                val fontTag = HtmlStyler.toFontKey(font)

                // Set the new character styles
                titleRichEditor.setFontFamily(fontTag)
                viewModel.titleFontFamilyTag = fontTag

                textRichEditor.setFontFamily(fontTag)
                viewModel.textFontFamilyTag = fontTag
            }

            fun dismissWindow() {
                dismissFontStylePicker()
            }
        })
        // Handed to the adapter before the adapter is attached to the recycler.
        fontAdapter.noteViewModel = viewModel
        fontPickerRecycler.adapter = fontAdapter

        increaseLineSpacing.setOnClickListener {
            currentLineHeight += 5
            // Both buttons pass 200 as maxLineHeight together with the stepped value.
            onLineSpacingChanged(200, currentLineHeight)
        }

        decreaseLineSpacing.setOnClickListener {
            currentLineHeight -= 5
            onLineSpacingChanged(200, currentLineHeight)
        }

        // Anchor the picker to the formatting bar of the focused editor
        fontStylePopupWindow.showAsDropDown(if (titleRichEditor.hasFocus()) titleFormattingLayout else textFormattingLayout, 0, -textFormattingLayout.height, Gravity.BOTTOM)
    }

    fun showUpgradePrompt() {
        // The bar's context must be a MainActivity, or the cast throws.
        BaseProActivity.launchProUpgrade(titleFormattingLayout.context as MainActivity, "text_styling", 5)
    }

    /**
     * Removes the outline of child i by giving it a 4 px transparent stroke. 0 ("none") or a
     * negative i means nothing to clear. The child's background must be a LayerDrawable holding a GradientDrawable
     * with id backgroundDrawable.
     */
    fun resetColorSelection(i: Int, colorsContainer: LinearLayout) {
        if (i > 0) {
            // Obtain color array
            val colorArray: TypedArray = titleRichEditor.context.resources.obtainTypedArray(R.array.colors)

            val colorIds: MutableList<Int> = ArrayList<Int>()
            for (j in 0..<colorArray.length()) {
                colorIds.add(colorArray.getResourceId(j, -1))
            }

            Collections.rotate(colorIds, 24)

            val selectedColorFrameLayout = (colorsContainer.getChildAt(i).background as LayerDrawable).findDrawableByLayerId(R.id.backgroundDrawable) as GradientDrawable
            selectedColorFrameLayout.setStroke(4, ResourcesCompat.getColor(colorsContainer.context.resources, android.R.color.transparent, colorsContainer.context.theme))

            colorArray.recycle()
        }
    }

    // Outlines the selected color and clears the outline of the previously selected one
    fun updateColorSelection(colorsContainer: LinearLayout) {
        // pendingPictureIndex is the child to outline and pendingTagIndex the child whose outline
        // is cleared; equal values mean nothing changed, so both steps are skipped.
        val pictureColor = viewModel.pendingPictureIndex
        val tagColor = viewModel.pendingTagIndex

        if (pictureColor != tagColor) {
            // Obtain color array
            val colorArray: TypedArray = titleRichEditor.context.resources.obtainTypedArray(R.array.colors)

            val colorIds: MutableList<Int> = ArrayList<Int>()
            for (i in 0..<colorArray.length()) {
                colorIds.add(colorArray.getResourceId(i, -1))
            }

            Collections.rotate(colorIds, 24)

            // No outline is drawn for the "none" option at index 0.
            if (pictureColor > 0) {
                val selectedColorFrameLayout = (colorsContainer.getChildAt(pictureColor).background as LayerDrawable).findDrawableByLayerId(R.id.backgroundDrawable) as GradientDrawable
                // Child n shows rotated color n - 1, so its 4 px outline takes that color; e.g.
                // child 4 is stroked with colorIds[3].
                selectedColorFrameLayout.setStroke(4, ResourcesCompat.getColor(colorsContainer.context.resources, colorIds[pictureColor - 1], colorsContainer.context.theme))
            }

            colorArray.recycle()

            // Runs after the new outline is drawn and clears the old one; an index of -1 or 0
            // leaves every child as it is.
            resetColorSelection(viewModel.pendingTagIndex, colorsContainer)
        }
    }

    fun onLineSpacingChanged(maxLineHeight: Int, newLineHeight: Int) {
        // Both editors get the new height together with the current alignment taken from
        // selectedPosition.
        HtmlStyler.setLineHeightAndAlignment(titleRichEditor, maxLineHeight, newLineHeight, viewModel.selectedPosition)
        HtmlStyler.setLineHeightAndAlignment(textRichEditor, maxLineHeight, newLineHeight, viewModel.selectedPosition)

        // Copies the editors' HTML into the current note, which must be non-null; a null HTML
        // leaves that field unchanged.
        titleRichEditor.html?.let { viewModel.currentNote!!.title = it }
        textRichEditor.html?.let { viewModel.currentNote!!.text = it }

        // Stored as the last line height percent, and hasUnsavedChanges marks the note as needing
        // a save.
        PreferenceUtils.putInt(preferences.prefs, "lastLineHeightPercent", newLineHeight)
        viewModel.hasUnsavedChanges = true

        // A new FormattingFabHelper is built on the two bars on each change and applied to them.
        FormattingFabHelper(titleFormattingLayout, textFormattingLayout).applyToLayouts()
    }
}
