/*
 * Connects a title editor and a body editor to view models shared through the hosting activity,
 * and keeps the note, the scroll position and the layout in step with what is typed. Each text
 * change hides sticker handles, shows the free options menu instead of the pro one, and scrolls
 * the note scroll view to follow growth. It then sets view model flags when certain markup appears
 * and copies the editor's HTML into the current note. The note is marked unsaved when that HTML
 * differs from a value stored in preferences. The back key dismisses popups and clears focus, and
 * the last two methods adapt margins and the toolbar to ad, audio and background state.
 */
package editor

import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.lannero.diary.activity.MainActivity
import com.lannero.diary.util.ExtendedRichEditorText
import com.google.android.material.appbar.AppBarLayout
import journal.notebook.memoir.write.diary.R
import app.diary.model.AudioViewModel
import res.strings.Strings
import de.RichEditorView
import app.viewmodel2.StickerViewModel
import ads.AdsViewModel
import app.backup.ThemeUtils

/**
 * Every lookup here casts an editor's context, so both editors must be hosted in a MainActivity;
 * otherwise the cast throws ClassCastException.
 */
class NoteEditorController(
    @JvmField val titleRichEditor: ExtendedRichEditorText,
    @JvmField val textRichEditor: ExtendedRichEditorText,
    @JvmField val titleLayout: FrameLayout,
    @JvmField val textLayout: FrameLayout,
    @JvmField val isNoteScrollable: Boolean
) {


    /**
     * Passing the activity to ViewModelProvider returns the instances scoped to that activity, so
     * anything else using the same activity sees the same flags and note.
     */
    val noteViewModel: NoteViewModel = ViewModelProvider(titleRichEditor.context as FragmentActivity)[NoteViewModel::class.java]
    val audioViewModel = ViewModelProvider(titleRichEditor.context as FragmentActivity)[AudioViewModel::class.java]
    val stickerViewModel = ViewModelProvider(titleRichEditor.context as FragmentActivity)[StickerViewModel::class.java]
    val adsViewModel = ViewModelProvider(titleRichEditor.context as FragmentActivity)[AdsViewModel::class.java]

    lateinit var fontAndTextSizeHelper: TextFormattingController
    lateinit var titleRichEditorObject: BodyStylingMenu
    lateinit var textRichEditorObject: TitleStylingMenu


    /**
     * Both text listeners call this helper after each change that is neither empty nor contains a
     * list tag, not only changes to the title.
     */
    val titleSaveHelper = FormattingFabHelper(titleLayout, textLayout)

    /**
     * The menus and the formatting controller are built before any listener is attached, so they
     * already exist when a listener or the back key first reaches them; each editor gets its own
     * KeyImeListener instance.
     */
    init {
        textRichEditorObject = TitleStylingMenu(this.textRichEditor, textLayout)
        titleRichEditorObject = BodyStylingMenu(this.titleRichEditor, titleLayout)

        fontAndTextSizeHelper = TextFormattingController(this.titleRichEditor, this.textRichEditor, titleLayout, textLayout, isNoteScrollable)

        this.titleRichEditor.setOnTextChangeListener(TitleTextListener())
        this.textRichEditor.setOnTextChangeListener(TextChangeListener())

        this.titleRichEditor.setOnFocusChangeListener(TitleFocusListener(this))
        this.textRichEditor.setOnFocusChangeListener(TextFocusListener(this))

        this.titleRichEditor.setKeyImeChangeListener(KeyImeListener())
        this.textRichEditor.setKeyImeChangeListener(KeyImeListener())
    }

    fun refreshEditors() {
        textRichEditorObject.dismissAllPopups()
        titleRichEditorObject.dismissAllPopups()
        fontAndTextSizeHelper.dismissFontStylePicker()
    }

    /**
     * lastHeight starts at 0, so the first non-empty change only records the content height and
     * does not scroll.
     */
    inner class TitleTextListener : RichEditorView.OnTextChangeListener {
        var lastHeight = 0
        /**
         * The scroll view is looked up once, when init creates this listener.
         */
        val noteScrollLayout = (titleRichEditor.context as MainActivity).findViewById<NestedScrollView>(R.id.note_scroll_layout)

        override fun onTextChange(text: String) {
            hideStickerControls()

            titleLayout.findViewById<FrameLayout>(R.id.proOptionsMenu).visibility = View.GONE
            titleLayout.findViewById<LinearLayout>(R.id.freeOptionsMenu).visibility = View.VISIBLE

            // Empty text stores the HTML, resets isTagMode and returns before height tracking, so
            // lastHeight keeps its old value for the next change.
            if (text == "") {
                noteViewModel.isTagMode.value = false
                noteViewModel.currentNote!!.title = titleRichEditor.html
                if (noteViewModel.preferences.prefs.getString("titleForLastNoteFragment", "") != titleRichEditor.html) noteViewModel.hasUnsavedChanges = true
                return
            }

            val newHeight = noteScrollLayout.getChildAt(0).height

            val scrollY = noteScrollLayout.scrollY

            // Example: lastHeight 400 and newHeight 460 give scrollBy(0, 60), an instant jump; a
            // shrink to 380 gives -20 and no scroll.
            if (lastHeight != newHeight && lastHeight != 0) {
                val heightDiff = newHeight - lastHeight

                if (heightDiff > 0) {
                    noteScrollLayout.scrollBy(0, heightDiff)
                }
            }

            if (text.contains("background-color: rgb(0, 0, 0)")) {
                noteViewModel.isLocked.value = true
            }

            lastHeight = newHeight

            // A list tag sets isInserting and returns before the title is stored or compared, so
            // such a change never marks the note unsaved here.
            if (text.contains("<ul>")) {
                noteViewModel.isInserting.value = true
                return
            }

            // Both branches store the HTML; only a mismatch with the stored value sets
            // hasUnsavedChanges, and nothing in this listener sets it back to false.
            if (noteViewModel.preferences.prefs.getString(
                    "titleForLastNoteFragment",
                    ""
                ) != titleRichEditor.html
            ) {
                noteViewModel.currentNote!!.title = titleRichEditor.html

                noteViewModel.hasUnsavedChanges = true
            } else {
                noteViewModel.currentNote!!.title = titleRichEditor.html
            }

            titleSaveHelper.applyToLayouts()

            // The !! requires isTagMode to hold a value. With isTagMode false and one character
            // typed, the flag turns true and onFirstCharacterEntered runs; further characters skip
            // this until empty text resets the flag.
            if (!noteViewModel.isTagMode.value!! && text.length == 1) {
                noteViewModel.isTagMode.value = true
                titleRichEditor.onFirstCharacterEntered()
            }

        }
    }

    inner class TextChangeListener : RichEditorView.OnTextChangeListener {
        /**
         * -1 means not yet initialised, which is different from 0, the value that later makes the
         * first growth scroll to the bottom.
         */
        var lastHeight = -1
        val noteScrollLayout = (titleRichEditor.context as MainActivity).findViewById<NestedScrollView>(R.id.note_scroll_layout)

        override fun onTextChange(text: String) {
            hideStickerControls()

            textLayout.findViewById<FrameLayout>(R.id.proOptionsMenu).visibility = View.GONE
            textLayout.findViewById<LinearLayout>(R.id.freeOptionsMenu).visibility = View.VISIBLE

            if (text == "") {
                noteViewModel.isArchived.value = false
                noteViewModel.currentNote!!.text = textRichEditor.html
                if (noteViewModel.preferences.prefs.getString(Strings.lastNoteTextKey, "") != textRichEditor.html) noteViewModel.hasUnsavedChanges = true
                return
            }

            // initialize the last known height
            if (lastHeight == -1) {
                // When the note is not scrollable the start height is 0. Example: the first
                // measure of 800 then differs from 0 and triggers fullScroll(FOCUS_DOWN) instead
                // of a relative scroll.
                val startHeight = if (isNoteScrollable) {
                    if (noteScrollLayout.getChildAt(0) != null) noteScrollLayout.getChildAt(0).height else noteScrollLayout.height
                } else {
                    0
                }

                lastHeight = startHeight
            }

            var newHeight = 0
            val newScrollY: Int

            // If the scroll view cannot be found, newHeight stays 0 and is stored below, so the
            // next change that finds it treats the height as unrecorded and scrolls to the bottom.
            if ((titleRichEditor.context as MainActivity).findViewById<NestedScrollView>(R.id.note_scroll_layout) != null) {
                // protect when child is empty
                newHeight = if (noteScrollLayout.getChildAt(0) != null) noteScrollLayout.getChildAt(0).height else noteScrollLayout.height
                newScrollY = noteScrollLayout.scrollY

                if (lastHeight != newHeight) {
                    // no height recorded yet
                    if (lastHeight == 0) {
                        noteScrollLayout.fullScroll(View.FOCUS_DOWN)

                    } else {
                        val heightDiff = newHeight - lastHeight

                        // scroll down only if grow large
                        if (heightDiff > 0) {
                            // Unlike the title listener, growth here is animated. Example: 500 to
                            // 560 smooth-scrolls by 60.
                            noteScrollLayout.smoothScrollBy(0, heightDiff)
                        }
                    }
                }
            }

            lastHeight = newHeight

            // A list tag sets isDeleting and returns before the body is stored or compared, as in
            // the title listener.
            if (text.contains("<ul>")) {
                noteViewModel.isDeleting.value = true
                return
            }

            // These flags are only raised when their markup appears; this listener never lowers
            // them.
            if (text.contains("<div><br></div>")) {
                noteViewModel.isReminderSet.value = true
            }

            if (text.contains("background-color: rgb(0, 0, 0)")) {
                noteViewModel.isFavorite.value = true
            }

            if (noteViewModel.preferences.prefs.getString(Strings.lastNoteTextKey, "") != textRichEditor.html) {
                noteViewModel.currentNote!!.text = textRichEditor.html

                noteViewModel.hasUnsavedChanges = true
            }
            else {
                noteViewModel.currentNote!!.text = textRichEditor.html
            }

            titleSaveHelper.applyToLayouts()

            // This mirrors the title listener but uses isArchived as the first-character guard,
            // and empty body text resets it.
            if (!noteViewModel.isArchived.value!! && text.length == 1) {
                noteViewModel.isArchived.value = true
                textRichEditor.onFirstCharacterEntered()
            }
        }
    }


    /**
     * Each view in highlighterViews is expected to contain these four child ids; findViewById
     * returns null for a missing id.
     */
    fun hideStickerControls() {
        for (sticker in stickerViewModel.highlighterViews) {
            sticker.findViewById<FrameLayout>(R.id.stickerFrame).visibility = View.GONE
            sticker.findViewById<ImageView>(R.id.stickerDeleteIcon).visibility = View.GONE
            sticker.findViewById<ImageView>(R.id.stickerMirrorIcon).visibility = View.GONE
            sticker.findViewById<ImageView>(R.id.stickerZoomAndRotateIcon).visibility = View.GONE
        }
    }

    inner class KeyImeListener : ExtendedRichEditorText.KeyImeChangeListener {
        override fun onKeyEvent(event: KeyEvent) {
            // On back, the styling menus are reset and the font picker
            // is dismissed. Then focus leaves the title if it has it, otherwise the body.
            if (KeyEvent.KEYCODE_BACK == event.keyCode) {
                refreshEditors()
                if (titleRichEditor.hasFocus()) {
                    titleRichEditor.clearFocus()
                } else {
                    textRichEditor.clearFocus()
                }

            }
        }
    }



    /**
     * Returns without change when the audio card is not in the activity. The !! calls require the
     * audio and ad LiveData to hold values.
     */
    fun updateEditorMargins() {
        val audioCardLayout = (textRichEditor.context as MainActivity).findViewById<LinearLayout>(R.id.audioLayoutCard) ?: return

        val audioParams = audioCardLayout.layoutParams as LinearLayout.LayoutParams
        val textParams = this.textRichEditor.layoutParams as LinearLayout.LayoutParams

        val savedAudios = audioViewModel.savedAudios.value!!
        val unsavedAudios = audioViewModel.unsavedAudios.value!!
        // Collection minus keeps the unsaved entries that are not in the saved list. Example:
        // unsaved [a, b] and saved [a] give [b], so the with-audio margins apply.
        val audios = unsavedAudios - savedAudios

        // The four combinations of ad visibility and remaining audio each select one pair of
        // dimensions. getDimension returns pixels as a float, and toInt truncates them.
        if (adsViewModel.adsVisibleLiveData.value!!) {
            if (audios.isNotEmpty()) {
                textParams.bottomMargin = textRichEditor.context.resources.getDimension(R.dimen.text_bottom_margin_with_ad_with_audio).toInt()
                audioParams.bottomMargin = textRichEditor.context.resources.getDimension(R.dimen.audio_bottom_margin_with_ad).toInt()
            } else {
                textParams.bottomMargin = textRichEditor.context.resources.getDimension(R.dimen.text_bottom_margin_with_ad_without_audio).toInt()
                audioParams.bottomMargin = textRichEditor.context.resources.getDimension(R.dimen.audio_bottom_margin_with_ad_without_audio).toInt()
            }
        } else {
            if (audios.isNotEmpty()) {
                textParams.bottomMargin = textRichEditor.context.resources.getDimension(R.dimen.text_bottom_margin_without_ad_with_audio).toInt()
                audioParams.bottomMargin = textRichEditor.context.resources.getDimension(R.dimen.audio_bottom_margin_without_ad_with_audio_for_regular_theme).toInt()
            } else {
                textParams.bottomMargin = textRichEditor.context.resources.getDimension(R.dimen.text_bottom_margin_without_ad_without_audio_for_regular_theme).toInt()
                audioParams.bottomMargin = textRichEditor.context.resources.getDimension(R.dimen.audio_bottom_margin_without_ad_without_audio).toInt()
            }
        }

        // Assigning the params back makes each view take up the changed margins.
        audioCardLayout.layoutParams = audioParams
        textRichEditor.layoutParams = textParams
    }


    /**
     * A true argument collapses the app bar, turns off nested scrolling and passes false to the
     * status bar styling; false reverses all three. Editor styles and margins are refreshed before
     * the bars change.
     */
    fun setToolbarExpanded(collapseToolbar: Boolean) {
        titleRichEditorObject.applyEditorStyle()
        textRichEditorObject.applyEditorStyle()

        updateEditorMargins()

        (titleRichEditor.context as MainActivity).findViewById<AppBarLayout>(R.id.appBar)?.setExpanded(!collapseToolbar)

        (titleRichEditor.context as MainActivity).findViewById<NestedScrollView>(R.id.note_scroll_layout)?.let {
            ViewCompat.setNestedScrollingEnabled(it, !collapseToolbar)
        }

        // A note background supplies the status bar colour through its primaryColor, so
        // noteBackgroundLiveData must hold a value then; otherwise the theme's colorPrimary is
        // used.
        if (noteViewModel.hasBackground()) {
            ThemeUtils.applyStatusBarStyle(titleRichEditor.context as MainActivity, !collapseToolbar, noteViewModel.noteBackgroundLiveData.value!!.primaryColor)
        }
        else {
            ThemeUtils.applyStatusBarStyle(
                titleRichEditor.context as MainActivity, !collapseToolbar,
                ThemeUtils.resolveThemeColor(
                    titleRichEditor.context as MainActivity, R.attr.colorPrimary
                )
            )
        }
    }
}
