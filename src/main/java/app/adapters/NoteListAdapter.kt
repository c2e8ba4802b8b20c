/*
 * Binds diary notes into list cards, where each card's height, text line limit, image slider, tag
 * colour strips, date, mood, audio badge and selection mark depend on that note's content and on
 * the chosen font. onBindViewHolder first loads the note's font into the shared typeface field,
 * then picks dimensions through usesCompactFont, which reads that field, so the field must be set
 * before any layout branch runs. View models fetched from the hosting MainActivity supply
 * pictures, tags, text colour, audio and selection state. A tap goes to openNote and a long press
 * to startSelection; both go through updateSelectionState, which marks the card from the selection
 * view model's notesLive list.
 */
package app.adapters

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.Html
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.s
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import app.audio.recorder.DimensionUtils
import app.backup.PreferencesHelper
import app.backup.AssetImageGetter
import app.backup.ListTagHandler
import app.backup.MoodIcons
import app.backup.ThemeUtils
import app.diary.model.NoteFile
import app.diary.model.AudioViewModel
import app.diary.model.Font
import app.diary.model.Note
import app.diary.model.NoteListViewModel
import app.diary.model.PictureViewModel
import app.ui.AppHelpers
import app.pro.BillingManager
import app.util.LiveDataUtils
import app.viewmodel2.InterstitialViewModel
import app.viewmodel2.StickerViewModel
import com.lannero.diary.activity.MainActivity
import editor.NoteFragment
import editor.NoteViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Locale
import journal.notebook.memoir.write.diary.R
import sticker.Sticker

/**
 * The constructor casts context to MainActivity and FragmentActivity, so any other Context throws
 * ClassCastException when the adapter is created.
 */
class NoteListAdapter(private val context: Context) : RecyclerAdapterBase(context) {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Rows are cast to Note when bound, so every element must be a Note even though the list is
     * typed as Any.
     */
    var notes: List<Any> = emptyList()

    /**
     * Each model is fetched from the activity's ViewModelProvider, so it is the same instance that
     * other code scoped to MainActivity gets, and state changed here is visible there.
     */
    private val selectionModel: NoteListViewModel =
        ViewModelProvider(context as MainActivity).get(NoteListViewModel::class.java)
    private val editorModel: NoteViewModel =
        ViewModelProvider(context as MainActivity).get(NoteViewModel::class.java)
    private val labelsModel: InterstitialViewModel =
        ViewModelProvider(context as MainActivity).get(InterstitialViewModel::class.java)
    private val tagsModel: StickerViewModel =
        ViewModelProvider(context as MainActivity).get(StickerViewModel::class.java)
    private val imagesModel: PictureViewModel =
        ViewModelProvider(context as MainActivity).get(PictureViewModel::class.java)
    private val audioModel: AudioViewModel =
        ViewModelProvider(context as MainActivity).get(AudioViewModel::class.java)

    private val lifecycleHelper = s(context as FragmentActivity)
    private val preferences = PreferencesHelper(context)

    /**
     * Reassigned on every bind and read by usesCompactFont; it holds the font of the most recently
     * bound note, not of any fixed row.
     */
    lateinit var typeface: Typeface

    /**
     * Every row uses the same layout, so a single constant view type is returned.
     */
    override fun getItemViewType(pos: Int): Int {
        return 1
    }

    /**
     * Holders are recycled, so each bind overwrites the visibilities, heights and listeners set by
     * the row's earlier note.
     */
    override fun onCreateViewHolder(viewGroup: android.view.ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.item_note, viewGroup, false)
        return NoteViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val note = notes[position] as Note
        // The note's HTML is rendered to plain text with one trailing space, and doubled newlines
        // are collapsed before counting lines; for example "a<br>b<br>c" renders to "a\nb\nc ",
        // which gives 3 lines, and empty text still counts as 1 line.
        val rawText = Html.fromHtml("${note.text} ", null, ListTagHandler()).toString().replace("\n\n", "\n")
        val textString = rawText
        val vh = viewHolder as NoteViewHolder

        val numLines = textString.lines().size

        val font = AppHelpers.getFontByName(note.font!!)
        // Must run before any usesCompactFont call below, because that check compares against this
        // field.
        typeface = ResourcesCompat.getFont(context, font.resId)!!

        val contentParams = vh.contentView.layoutParams as FrameLayout.LayoutParams
        val dateParams = vh.dateLayout.layoutParams as RelativeLayout.LayoutParams
        // The image branches are chosen by note.isFavorite; when it is true the picture slider and
        // gradients are shown, otherwise they are hidden.
        val hasImages = note.isFavorite

        if (hasImages) {
            // note has images
            if (isTitleEmpty(note) && isTextEmpty(note)) {
                // empty title and text with images
                dateParams.topMargin =
                    DimensionUtils.getDimension(vh.itemView, R.dimen.date_top_margin_when_note_has_image_without_text).toInt()

                contentParams.height = context.resources
                    .getDimensionPixelSize(R.dimen.note_height_with_image_without_text)
            } else if (isTitleEmpty(note)) {
                // note has image, without title and with text
                when (numLines) {
                    // One or two rendered lines show a single line, and the card height depends
                    // only on whether the compact font is in use.
                    1, 2 -> {
                        vh.textView.maxLines = 1
                        contentParams.height =
                            if (vh.itemView.context.usesCompactFont()) {
                                context.resources
                                    .getDimensionPixelSize(R.dimen.note_height_without_image_without_title_with_text)
                            } else {
                                context.resources
                                    .getDimensionPixelSize(R.dimen.note_height_with_image_without_text)
                            }

                    }
                    // Example: no title and "a<br>b<br>c" (3 lines) with a compact font gives
                    // maxLines 1 and the single-line height; any other font gives maxLines 2 and
                    // the two-line height. Both cases hide the title.
                    3 -> {
                        contentParams.height =
                            if (vh.itemView.context.usesCompactFont()) {
                                vh.textView.maxLines = 1
                                context.resources
                                    .getDimensionPixelSize(R.dimen.note_height_without_image_without_title_with_text)
                            } else {
                                vh.textView.maxLines = 2
                                context.resources
                                    .getDimensionPixelSize(R.dimen.note_height_with_image_without_title_with_text_two_lines)
                            }

                        vh.titleView.visibility = View.GONE
                    }
                    else -> {
                        // Four or more lines show up to 3 lines, or 1 with a compact font, but the
                        // card height is the same either way.
                        vh.textView.maxLines = if (vh.itemView.context
                                .usesCompactFont()
                        ) 1 else 3
                        contentParams.height = context.resources
                            .getDimensionPixelSize(R.dimen.note_height_with_image_without_title_and_with_three_lines_text)
                    }
                }
            } else {
                // note has title and image
                if (vh.itemView.context.usesCompactFont()) {
                    // Only compact fonts move the date; otherwise the date keeps whatever top
                    // margin the recycled layout params already had.
                    dateParams.topMargin =
                        DimensionUtils.getDimension(vh.itemView, R.dimen.data_top_margin_when_note_has_image_without_text_with_font).toInt()
                }

                if (!isTextEmpty(note)) {
                    // This is a default height. The 1–2 line case and the compact-font case
                    // replace it, so only a non-compact font with three or more lines keeps it.
                    contentParams.height =
                        context.resources.getDimensionPixelSize(R.dimen.note_height_with_image_and_title_and_text)
                    when (numLines) {
                        1, 2 -> {
                            vh.textView.maxLines = 1
                            contentParams.height =
                                context.resources
                                    .getDimensionPixelSize(R.dimen.note_height_with_image_with_title_and_single_line_text)
                        }
                        else -> {
                            if (vh.itemView.context.usesCompactFont()) {
                                vh.textView.maxLines = 1
                                contentParams.height =
                                    context.resources
                                        .getDimensionPixelSize(R.dimen.note_height_with_image_with_title_and_single_line_text)
                            } else {
                                vh.textView.maxLines = 2
                            }
                        }
                    }
                } else { // title without text, with images
                    contentParams.height =
                        context.resources.getDimensionPixelSize(R.dimen.note_height_without_image_with_title_and_text)
                }

            }
        } else {
            // note does not have images
            dateParams.topMargin =
                DimensionUtils.getDimension(vh.itemView, R.dimen.data_top_margin_when_note_without_image).toInt()
            // Title and text are both empty when the raw string is empty or its rendered HTML has
            // no characters, so markup-only text such as "<b></b>" counts as empty.
            if (isTitleEmpty(note) && isTextEmpty(note)) {
                contentParams.height = context.resources
                    .getDimensionPixelSize(R.dimen.note_height_without_image_without_title_without_text)
            } else if (isTitleEmpty(note)) {
                // note without title, with text
                when (numLines) {
                    1, 2 -> {
                        vh.textView.maxLines = 1
                        contentParams.height =
                            if (vh.itemView.context.usesCompactFont()) {
                                context.resources
                                    .getDimensionPixelSize(R.dimen.note_height_without_image_without_title_with_text_single_line_long)
                            } else {
                                context.resources.getDimensionPixelSize(R.dimen.note_height_when_note_has_title_and_no_text)
                            }

                    }
                    // Three rendered lines hide the title view, just as the matching case in the
                    // image branch does.
                    3 -> {
                        vh.textView.maxLines = 2
                        contentParams.height =
                            if (vh.itemView.context.usesCompactFont()) {
                                context.resources
                                    .getDimensionPixelSize(R.dimen.note_height_without_image_without_title_with_three_line)
                            } else {
                                context.resources
                                    .getDimensionPixelSize(R.dimen.note_height_without_image_without_title_with_two_line)
                            }

                        vh.titleView.visibility = View.GONE
                    }
                    else -> {
                        vh.textView.maxLines = 3
                        contentParams.height =
                            if (vh.itemView.context.usesCompactFont()) {
                                context.resources
                                    .getDimensionPixelSize(R.dimen.note_height_without_image_with_title_and_text)
                            } else {
                                context.resources
                                    .getDimensionPixelSize(R.dimen.note_height_without_image_without_title_with_three_line)
                            }

                    }
                }
            } else if (!isTextEmpty(note)) {
                // note has title and text
                when (numLines) {
                    // A title plus short text shows one line of text; compact fonts use a taller
                    // dimension than other fonts here.
                    1, 2 -> {
                        vh.textView.maxLines = 1
                        contentParams.height =
                            if (vh.itemView.context.usesCompactFont()) {
                                context.resources
                                    .getDimensionPixelSize(R.dimen.note_height_without_image_without_title_with_three_line)
                            } else {
                                context.resources
                                    .getDimensionPixelSize(R.dimen.note_height_without_image_with_title_with_single_line)
                            }
                    }
                    else -> {
                        vh.textView.maxLines = 2
                        contentParams.height =
                            if (vh.itemView.context.usesCompactFont()) {
                                context.resources
                                    .getDimensionPixelSize(R.dimen.note_height_with_image_without_title_with_text_two_lines)
                            } else {
                                context.resources
                                    .getDimensionPixelSize(R.dimen.note_height_without_image_with_title_with_three_lines)
                            }
                    }
                }
            } else { // title without text, without image
                contentParams.height =
                    if (vh.itemView.context.usesCompactFont()) {
                        context.resources
                            .getDimensionPixelSize(R.dimen.note_height_without_image_without_title_with_text_single_line_long)
                    } else {
                        context.resources.getDimensionPixelSize(R.dimen.note_height_when_note_has_title_and_no_text)
                    }
            }
        }

        // The params objects were changed in place, but they are assigned back so the views
        // request a new layout pass.
        vh.contentView.layoutParams = contentParams
        vh.dateLayout.layoutParams = dateParams

        if (hasImages) {
            vh.imageSlider.visibility = View.VISIBLE
            val lpb = vh.imageBottomGradient.layoutParams as LinearLayout.LayoutParams
            val lpt = vh.imageTopGradient.layoutParams as LinearLayout.LayoutParams
            // A picture-only card gets its own pair of gradient heights, and every other image
            // card uses the title-and-text pair.
            if (isTitleEmpty(note) && isTextEmpty(note)) {
                lpb.height = vh.itemView.context.resources
                    .getDimensionPixelSize(R.dimen.bottom_gradient_height_when_note_has_only_picture)
                lpt.height = vh.itemView.context.resources
                    .getDimensionPixelSize(R.dimen.top_gradient_height_when_note_has_only_picture)
            } else {
                lpb.height = vh.itemView.context.resources
                    .getDimensionPixelSize(R.dimen.bottom_gradient_height_when_note_has_title_and_text)
                lpt.height = vh.itemView.context.resources
                    .getDimensionPixelSize(R.dimen.top_gradient_height_when_note_has_title_and_text)
            }
            vh.imageBottomGradient.layoutParams = lpb
            vh.imageTopGradient.layoutParams = lpt

            // Both gradients are the theme's itemBackground colour with different alpha values.
            // BOTTOM_TOP puts the first colour at the bottom, so the bottom overlay runs from
            // alpha 230 (dark mode) or 255 at its base up to 191 or 216, and the top overlay
            // continues from 191 or 216 and fades to 0 or 25 at its top.
            vh.imageBottomGradient.background = GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP,
                intArrayOf(
                    ColorUtils.setAlphaComponent(ThemeUtils.resolveThemeColor(context, android.R.attr.itemBackground), if (ThemeUtils.isDarkMode(context)) 230 else 255),
                    ColorUtils.setAlphaComponent(ThemeUtils.resolveThemeColor(context, android.R.attr.itemBackground), if (ThemeUtils.isDarkMode(context)) 191 else 216)
                )
            )

            vh.imageTopGradient.background = GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP,
                intArrayOf(
                    ColorUtils.setAlphaComponent(ThemeUtils.resolveThemeColor(context, android.R.attr.itemBackground), if (ThemeUtils.isDarkMode(context)) 191 else 216),
                    ColorUtils.setAlphaComponent(ThemeUtils.resolveThemeColor(context, android.R.attr.itemBackground), if (ThemeUtils.isDarkMode(context)) 0 else 25)
                )
            )

            // The gradient overlay covers the image, so it repeats the card's tap and long-press
            // handling.
            vh.imageGradientParent.setOnClickListener { openNote(vh, note) }
            vh.imageGradientParent.setOnLongClickListener {
                startSelection(vh, note)
                true
            }

            // savedPictures is shared view-model state. It is cleared before this note's picture
            // paths are added, so paths from the note bound before do not carry over.
            LiveDataUtils.resetList(imagesModel.savedPictures)
            val picturesOfNote = imagesModel.getEntriesForNote(note.id)
            for (picture in picturesOfNote) {
                imagesModel.addSavedPicture(picture.path)
            }

            val foundImages = ArrayList<String>()
            // Each stored URI is resolved through the content resolver. With no cursor the URI's
            // own path is used; otherwise the DATA column of the first row is read and the cursor
            // is closed. A null result is added as the text "null".
            for (imageUriPath in imagesModel.savedPictures.value!!) {
                val cursor =
                    vh.itemView.context.contentResolver.query(
                        Uri.parse(imageUriPath),
                        null, null, null, null
                    )
                var path: String? = null
                if (cursor == null) {
                    path = Uri.parse(imageUriPath).path
                } else {
                    cursor.moveToFirst()
                    val idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                    path = cursor.getString(idx)
                    cursor.close()
                }

                foundImages.add(path.toString())
            }

            val imagePaths = ArrayList(foundImages)
            // The slider adapter gets a handler built from this adapter, the holder and the note.
            val listener = BackgroundSelectionHandler(this, vh, note)
            val imageAdapter = SliderAdapter(imagePaths, listener)
            vh.imageSlider.adapter = imageAdapter

        } else {
            vh.imageSlider.visibility = View.GONE
            vh.imageTopGradient.visibility = View.GONE
        }

        // Taken after the layout branches, so the tag strip matches the height chosen for this
        // note.
        val height = contentParams.height

        val noteTags = editorModel.getTagsOfNote(note.id)
        val tagLayoutParams = vh.tagColorsLayout.layoutParams as RelativeLayout.LayoutParams
        tagLayoutParams.height = height
        vh.tagColorsLayout.layoutParams = tagLayoutParams
        // Old strips from a recycled row are removed before this note's tags are added.
        vh.tagColorsLayout.removeAllViews()
        if (!noteTags.isEmpty()) {
            // Each tag's color field is an index into R.array.colors, resolved to a resource id
            // and then to a themed colour. The TypedArray is recycled once all strips are built.
            val colors: TypedArray = vh.itemView.context.resources.obtainTypedArray(R.array.colors)
            for (label in noteTags) {
                val coloredLabel = TextView(vh.itemView.context)
                // Zero height with weight 1/n gives each of n tags an equal share of the strip
                // when the layout stacks them vertically; with 4 tags each weight is 0.25.
                val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, (1.0 / noteTags.size).toFloat())
                coloredLabel.layoutParams = params
                coloredLabel.setBackgroundColor(
                    ResourcesCompat.getColor(
                        vh.itemView.context.resources,
                        colors.getResourceId(label!!.color, -1),
                        vh.itemView.context.theme
                    )
                )
                vh.tagColorsLayout.addView(coloredLabel)
            }
            colors.recycle()
        }
        // The value "none" means no custom colour, and any other value is passed to
        // Color.parseColor, so it must be a colour string that method accepts.
        val highlighter = editorModel.loadNoteTextColor(note.id)
        vh.titleView.setText(SpannableString(Html.fromHtml("${note.title} ", AssetImageGetter(vh.itemView.context), ListTagHandler())), TextView.BufferType.SPANNABLE)
        val header = AppHelpers.getFontByName(note.font!!)
        val locale = Locale.getDefault()
        // The text direction is judged from the first character of the default locale's display
        // name. Opening div tags with the matching dir attribute are removed and every closing div
        // becomes a line break, so each block shows as its own line in the preview.
        val dir = if (Character.getDirectionality(locale.displayName[0]) == Character.DIRECTIONALITY_RIGHT_TO_LEFT || Character.getDirectionality(locale.displayName[0]) == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC) "rtl" else "ltr"
        val paragraph = "${note.text} ".replace("<div dir=\"$dir\">", "").replace("</div>", "<br/>")
        vh.titleView.setTypeface(ResourcesCompat.getFont(context, header.resId), Typeface.BOLD)
        vh.textView.setText(SpannableString(Html.fromHtml(paragraph, AssetImageGetter(vh.itemView.context), ListTagHandler())), TextView.BufferType.SPANNABLE)
        if (highlighter != "none") {
            vh.titleView.setTextColor(Color.parseColor(highlighter))
            vh.textView.setTextColor(Color.parseColor(highlighter))
        }
        vh.textView.setTypeface(ResourcesCompat.getFont(context, header.resId))
        // "EEEE" gives the full weekday name and "dd MMM" a two-digit day with a short month, both
        // in the default locale.
        vh.dayOfWeekView.text = SimpleDateFormat("EEEE", Locale.getDefault()).format(note.date)
        vh.dateView.text = SimpleDateFormat("dd MMM", Locale.getDefault()).format(note.date)
        // Only hides the text; no branch in this method makes it visible again.
        if (isTextEmpty(note)) {
            vh.textView.visibility = View.GONE
        }
        val audioOfNoteList: List<NoteFile> = audioModel.getAudiosForNote(note.id)
        // With no audio the indicator is hidden. With audio, the count badge and its backgrounds
        // are shown only when BillingManager.hasAnyPro is true, and the count text is set only in
        // that case.
        if (audioOfNoteList.isEmpty()) {
            vh.audioIndicatorLayout.visibility = View.GONE
            vh.audioIndicator.visibility = View.GONE
        } else {
            vh.audioInnerBackground.visibility = if (BillingManager.hasAnyPro(vh.itemView.context)) View.VISIBLE else View.GONE
            vh.audioOuterBackground.visibility = if (BillingManager.hasAnyPro(vh.itemView.context)) View.VISIBLE else View.GONE
            vh.audioCountView.visibility = if (BillingManager.hasAnyPro(vh.itemView.context)) View.VISIBLE else View.GONE
            if (BillingManager.hasAnyPro(vh.itemView.context)) {
                vh.audioCountView.text = audioOfNoteList.size.toString()
            }
        }
        val noteMood = note.mood

        // A mood of -1 means no mood is set; any other value is mapped to an icon through
        // MoodIcons.
        if (noteMood != -1) {
            vh.moodView.visibility = View.VISIBLE
            vh.moodView.setImageResource(MoodIcons.getMoodIcon(note.mood))
        } else {
            vh.moodView.visibility = View.GONE
        }

        // The circle shows on every card whenever emptyStateVisible is true, which is the flag
        // startSelection sets when selection begins.
        vh.checkCircleView.visibility = if (selectionModel.emptyStateVisible.value!!) View.VISIBLE else View.GONE

        updateSelectionState(vh, note)

        vh.cardView.setOnClickListener {
            openNote(viewHolder, note)
        }
        vh.cardView.setOnLongClickListener {
            startSelection(viewHolder, note)
            true
        }
    }

    /**
     * With emptyStateVisible true, a tap only toggles selection. Otherwise the note's text, title,
     * mood, font, colour, tags, date and stickers are staged in preferences and view models before
     * lifecycleHelper.f is called with NoteFragment and the note id.
     */
    fun openNote(holder: NoteViewHolder, note: Note) {
        // With emptyStateVisible true, a tap behaves like selection; the flag must already hold a
        // value, or the non-null assertion throws.
        if (selectionModel.emptyStateVisible.value!!) {
            selectionModel.toggleNoteSelection(note)
            updateSelectionState(holder, note)
        } else {
            val args = Bundle()
            args.putLong("noteId", note.id)

            // Newlines are turned into HTML breaks so the editor receives markup instead of plain
            // line breaks.
            val noteText = note.text.replace("\n", "<br/>")

            // Each value is written with its own edit and apply, so the keys are stored by
            // separate asynchronous commits.
            editorModel.preferences.prefs.edit().putString("textForNoteFragment", noteText).apply()
            editorModel.preferences.prefs.edit().putString("titleForLastNoteFragment", note.title).apply()
            editorModel.preferences.prefs.edit().putInt("moodForLastEditNote", note.mood).apply()
            editorModel.preferences.prefs.edit().putString("lastEditNoteFont", note.font!!).apply()

            editorModel.loadNoteBackground(note.id)

            val noteTextHighlight = editorModel.loadNoteTextColor(note.id)

            // The colour palette is resolved in resource order and rotated right by 24 before the
            // note's colour is looked up, so an element at index i moves to (i + 24) mod size;
            // with 30 colours, index 0 becomes 24. The stored index is that position plus one,
            // which is 0 when the colour is not in the palette.
            if (noteTextHighlight != "none") {
                val colors = context.resources.obtainTypedArray(R.array.colors)
                val l = ArrayList<Int>()
                for (i in 0 until colors.length()) {
                    val colorValue = colors.getResourceId(i, -1)
                    l.add(ResourcesCompat.getColor(context.resources, colorValue, context.theme))
                }
                Collections.rotate(l, 24)
                val index = l.indexOf(Color.parseColor(noteTextHighlight))
                editorModel.pendingPictureIndex = index + 1
                editorModel.pendingTagIndex = -1
                colors.recycle()
            }

            // Null tags are dropped before the list is published to the editor model.
            editorModel.tagsLiveData.value = ArrayList(editorModel.getTagsOfNote(note.id).filterNotNull())

            editorModel.resetEditState()

            val calendar = Calendar.getInstance()
            calendar.time = note.date
            editorModel.preferences.setStoredDate(calendar)

            // Every sticker of the note is saved to preferences, and its ids are stored as a set,
            // so duplicate ids collapse into one.
            val stickers: List<Sticker> = tagsModel.stickerRepository.dao.getStickersForNote(note.id)
            val stringSavedStickersIds: MutableList<String> = ArrayList()
            for (filterSticker in stickers) {
                tagsModel.preferences.saveSticker(filterSticker)
                stringSavedStickersIds.add(filterSticker.id.toString())
            }
            tagsModel.preferences.setLastEditNoteSavedStickersIds(HashSet(stringSavedStickersIds))

            (context as MainActivity).snackbar?.dismiss()

            if (labelsModel.canShowInterstitial()) {
                labelsModel.rewardedAvailable.value = true
            }
            // The background group position is reset before the fragment call, and the month
            // position is stored after it from the selection model's index for this note.
            preferences.setLastSelectedNoteBackgroundGroupPosition(0)
            lifecycleHelper.f(NoteFragment::class.java, args)
            preferences.setLastEnteredMonthPosition(selectionModel.monthIndexOf(note))
        }
    }

    /**
     * Only the first long press turns on selection mode and records selectedNote. Every long press
     * then toggles this note and redraws its mark.
     */
    fun startSelection(holder: NoteViewHolder, note: Note) {
        if (!selectionModel.emptyStateVisible.value!!) {
            selectionModel.selectedNote = note
            selectionModel.emptyStateVisible.value = true
        }

        selectionModel.toggleNoteSelection(note)
        updateSelectionState(holder, note)
    }

    /**
     * Compares the current typeface field with the fonts at indices 3, 5 and 7 of Font.FONTS. The
     * receiver supplies resources only, and the result depends on which note set typeface last.
     */
    private fun Context.usesCompactFont() =
        typeface == ResourcesCompat.getFont(this, Font.FONTS[3].resId) ||
                typeface == ResourcesCompat.getFont(this, Font.FONTS[5].resId) ||
                typeface == ResourcesCompat.getFont(this, Font.FONTS[7].resId)

    override fun getItemCount(): Int = notes.size

    /**
     * Empty means the raw HTML is empty or it renders to no characters.
     */
    private fun isTextEmpty(note: Note): Boolean {
        return note.text.isEmpty() || Html.fromHtml(note.text).isEmpty()
    }

    private fun isTitleEmpty(note: Note): Boolean {
        return note.title.isEmpty() || Html.fromHtml(note.title).isEmpty()
    }

    /**
     * Selection is read from notesLive membership. A selected note gets a pill-shaped background
     * in colorSecondary with no image, and an unselected one gets a transparent background with
     * the outline circle tinted textColorSecondary.
     */
    private fun updateSelectionState(
        holder: NoteViewHolder,
        note: Note
    ) {
        holder.checkView.visibility =
            if (selectionModel.notesLive.value!!.contains(note)) View.VISIBLE else View.GONE
        if (selectionModel.notesLive.value!!.contains(note)) {
            // selected: filled rounded background in the secondary color
            holder.checkCircleView.setImageDrawable(null)
            val color = ThemeUtils.resolveThemeColor(holder.itemView.context, R.attr.colorSecondary)
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.RECTANGLE
            // The radius is far larger than a small view's half-height, so the rectangle is drawn
            // with fully rounded ends.
            drawable.cornerRadius = 200f
            drawable.setColor(color)
            holder.checkCircleView.background = drawable
        } else {
            holder.checkCircleView.setBackgroundColor(
                ResourcesCompat.getColor(
                    holder.itemView.resources,
                    android.R.color.transparent,
                    holder.itemView.context.theme
                )
            )
            holder.checkCircleView.setImageDrawable(
                ResourcesCompat.getDrawable(
                    holder.itemView.context.resources,
                    R.drawable.ic_outline_circle,
                    holder.itemView.context.theme
                )
            )
            holder.checkCircleView.setColorFilter(
                ThemeUtils.resolveThemeColor(holder.itemView.context, android.R.attr.textColorSecondary),
                PorterDuff.Mode.SRC_IN
            )
        }
    }

    /**
     * Looks up every child view once per inflated row, so binds reuse the references without
     * calling findViewById again.
     */
    class NoteViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageSlider: ViewPager2 = itemView.findViewById(R.id.note_image_slider)
        val imageTopGradient: LinearLayout = itemView.findViewById(R.id.noteImageTopGradient)
        val imageBottomGradient: LinearLayout = itemView.findViewById(R.id.noteImageBottomGradient)
        val imageGradientParent: LinearLayout = itemView.findViewById(R.id.noteImageGradientParent)
        val contentView: RelativeLayout = itemView.findViewById(R.id.note_content_view)
        val titleView: TextView = itemView.findViewById(R.id.title)
        val textView: TextView = itemView.findViewById(R.id.text)
        val moodView: ImageView = itemView.findViewById(R.id.mood)
        val dayOfWeekView: TextView = itemView.findViewById(R.id.day_of_week)
        val dateView: TextView = itemView.findViewById(R.id.date)
        val cardView: CardView = itemView.findViewById(R.id.note_item_card_view)
        val tagColorsLayout: LinearLayout = itemView.findViewById(R.id.noteTagColors)
        val audioIndicatorLayout: FrameLayout = itemView.findViewById(R.id.audioIndicatorLayout)
        val audioIndicator: ImageView = itemView.findViewById(R.id.audioIndicator)
        val audioOuterBackground: ImageView = itemView.findViewById(R.id.audioIndicatorOuterBackground)
        val audioInnerBackground: ImageView = itemView.findViewById(R.id.audioIndicatorInnerBackground)
        val audioCountView: TextView = itemView.findViewById(R.id.audioIndicatorCount)
        val checkView: ImageView = itemView.findViewById(R.id.noteCheck)
        val checkCircleView: ImageView = itemView.findViewById(R.id.noteCheckCircle)
        val dateLayout: LinearLayout = itemView.findViewById(R.id.dateLayout)
    }
}
