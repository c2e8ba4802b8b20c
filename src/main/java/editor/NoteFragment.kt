/*
 * Runs the note editor screen. It loads an existing note by id or builds a new one, brings back
 * the last unsaved edit from shared preferences on resume, writes that edit out again on pause,
 * and stores everything in the repositories when saveNote runs. The working state lives in view
 * models owned by the activity (note, pictures, audio, stickers, tags, ads, achievements), so it
 * outlasts this fragment's view. The call order matters: onCreateView reads the note id, onStart
 * binds views, click listeners and (once per view) LiveData observers, and onResume restores
 * pictures, stickers, audio, tags, fonts and date. The picture slider, audio cards and sticker
 * views are rebuilt from the view model lists each time their setup method runs.
 */
package editor

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.LayerDrawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.format.DateFormat
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2

import com.lannero.diary.activity.MainActivity
import com.lannero.diary.util.ExtendedRichEditorText
import com.github.mikephil.charting.charts.LineChart
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.analytics.FirebaseAnalytics
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog

import app.backup.PreferencesHelper
import app.backup.HtmlStyler
import app.backup.MoodIcons
import app.backup.PromptCircleShape
import util.StickerStore
import app.backup.ThemeUtils
import app.diary.model.AchievementsViewModel
import app.diary.model.AudioViewModel
import app.diary.model.Font
import app.diary.model.Note
import app.diary.model.NoteListViewModel
import app.diary.model.NoteTag
import app.diary.model.Picture
import app.diary.model.PictureViewModel
import app.diary.model.Tag
import app.audio.recorder.AppUtils
import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt
import uk.co.samuelwall.materialtaptargetprompt.extras.focals.RectanglePromptFocal
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import app.drawing.DrawingViewModel
import app.viewmodel2.KeyboardStickersViewModel
import app.viewmodel2.StickerViewModel
import app.ui.AppHelpers
import app.ui2.NoteMediaFragment
import app.dialog.BeforeAdDialog
import app.dialog.DialogClickListener
import app.adapters.ObserverAdapter
import app.adapters.ObserverWrapper
import app.adapters.SliderAdapter
import app.listeners.MultiClickListener
import app.listeners.ClickHandler
import app.listeners.ActionClickListener5
import app.listeners.DialogClickHandler
import app.listeners.DispatchClickListener
import app.listeners.MultiForwardingObserver
import app.listeners.ForwardingObserver
import app.listeners.KeyedForwardingObserver
import app.listeners.LifecycleForwardingObserver
import app.listeners.DefaultForwardingObserver
import app.listeners.FunctionObserver
import app.listeners.LiveDataForwarder2
import app.listeners.ValueForwarder
import app.listeners.LiveDataObserver
import app.listeners.ResultForwarder
import app.listeners.FlagForwardingObserver
import app.listeners.FlagChangeForwardingObserver
import app.listeners.MultiValueForwarder
import app.listeners.DeferredActionRunnable
import app.listeners.ProUpgradeForwardingObserver
import app.listeners.MultiActionClickListener2
import app.listeners.CardClickListener2
import ads.AdsViewModel
import app.common.ViewModelLookup
import app.util.LiveDataUtils
import app.livedata.clear
import app.pro.BillingManager
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import shapes.ShapeFactory
import sticker.Sticker
import app.util.RegexUtil
import app.util.PreferenceUtils

import journal.notebook.memoir.write.diary.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import mb.Zg.wYYcQkq

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.Locale

class NoteFragment : Fragment() {

    /**
     * Maps view ids to views found under this fragment's root by getCachedView. Only views that
     * were found are stored, so a failed lookup is tried again on the next call. onDestroyView
     * clears the map because its entries belong to the view hierarchy that was just destroyed.
     */
    val viewCache = LinkedHashMap<Int, View>()
    /**
     * Id of the note being edited, or -1 when a new note is being written. onCreateView sets it
     * from the "noteId" argument. After saveNote inserts a new note, it holds the id the database
     * returned, and the audio, text color, background and sticker saves that follow use that id.
     */
    var noteId: Long = -1L
    /**
     * True only when the arguments carried a note id other than -1. onStart uses it to choose
     * between loading the note from the database and building a new Note. saveNote uses it to
     * choose between update and insert. It is also passed to NoteEditorController when that
     * controller is built.
     */
    var hasNoteId = false
    lateinit var fragmentHelper: androidx.lifecycle.s
    lateinit var noteVM: NoteViewModel
    lateinit var pictureVM: PictureViewModel
    lateinit var audioVM: AudioViewModel
    lateinit var noteListVM: NoteListViewModel
    lateinit var meVM: AchievementsViewModel
    lateinit var adsVM: AdsViewModel
    lateinit var preferencesHelper: PreferencesHelper
    lateinit var stickerVM: StickerViewModel
    lateinit var newFeatureVM: KeyboardStickersViewModel
    lateinit var drawingVM: DrawingViewModel
    lateinit var timePickerDialog: TimePickerDialog
    lateinit var datePickerDialog: DatePickerDialog
    /**
     * Copy of the loaded note's tags taken from tagsLiveData in onStart. The list is cleared
     * before it is filled, so starting the fragment again does not add the same tags twice.
     */
    var selectedTags = ArrayList<Tag>()
    /**
     * Guards the observer registration at the end of onStart. A stop and start on the same view
     * therefore does not add a second set of observers. onDestroyView resets it, because those
     * observers are bound to viewLifecycleOwner and end with the view, so the next view needs a
     * fresh set.
     */
    private var observersBound = false
    /**
     * Date and time shown in the date and time fields. onStart copies a loaded note's date into
     * it, onResume may replace it with the stored last-edit date, and onPause stores it through
     * currentCalendar.
     */
    var currentTime: Calendar = Calendar.getInstance()
    /** The note's date and time, under the name the pickers' callers use. */
    var currentCalendar: Calendar
        get() = currentTime
        set(value) { currentTime = value }
    lateinit var richEditorHelper: NoteEditorController
    lateinit var saveButtonHelper: FormattingFabHelper
    /**
     * Both formatting bars are found in the activity's layout, not in this fragment's view. They
     * must be assigned in onStart before FormattingFabHelper and NoteEditorController are built
     * from them.
     */
    lateinit var titleFormatting: FrameLayout
    lateinit var textFormatting: FrameLayout
    /**
     * The picture slider, its page dots and their container are also looked up in the activity.
     * setupPictures shows or hides them depending on how many pictures there are.
     */
    lateinit var sliderPager: ViewPager2
    lateinit var tabDots: TabLayout
    lateinit var sliderLayout: FrameLayout
    @JvmField
    var stickerDeltaX = 0.0
    @JvmField
    var stickerDeltaY = 0.0
    override fun onStart() {
        super.onStart()
        // These views belong to the activity's layout, so they are looked up there. The lookup
        // must come first because the helpers built below take titleFormatting and textFormatting
        // as arguments.
        activity?.let { act ->
            sliderPager = act.findViewById(R.id.sliderPager)
            tabDots = act.findViewById(R.id.tabDots)
            sliderLayout = act.findViewById(R.id.sliderLayout)
            val appBar: AppBarLayout = act.findViewById(R.id.appBar)
            textFormatting = act.findViewById(R.id.textFormatting)
            titleFormatting = act.findViewById(R.id.titleFormatting)
        }


        // The preferences helper, the save button helper and the editor controller are created
        // again on every start and replace the instances from the previous start.
        preferencesHelper = PreferencesHelper(requireContext())
        fragmentHelper = androidx.lifecycle.s(requireActivity())
        saveButtonHelper = FormattingFabHelper(titleFormatting, textFormatting)
        //init rich editor helper
        richEditorHelper = NoteEditorController(
            requireView().findViewById(R.id.titleRichEditor),
            requireView().findViewById(R.id.textRichEditor),
            titleFormatting,
            textFormatting,
            hasNoteId
        )
        StickerStore(requireContext())

        //initialize view models with the activity as owner
        activity?.also {
            // With the activity as owner, the note, picture, audio and sticker state kept in these
            // models survives when this fragment's view is recreated. onResume relies on that when
            // it restores the last edit.
            noteVM = ViewModelLookup.get(it, NoteViewModel::class.java)
            pictureVM = ViewModelLookup.get(it, PictureViewModel::class.java)
            audioVM = ViewModelLookup.get(it, AudioViewModel::class.java)
            noteListVM = ViewModelLookup.get(it, NoteListViewModel::class.java)
            meVM = ViewModelLookup.get(it, AchievementsViewModel::class.java)
            adsVM = ViewModelLookup.get(it, AdsViewModel::class.java)
            stickerVM = ViewModelLookup.get(it, StickerViewModel::class.java)
            newFeatureVM = ViewModelLookup.get(it, KeyboardStickersViewModel::class.java)
            drawingVM = ViewModelLookup.get(it, DrawingViewModel::class.java)
        }

        // Existing note: the note is read from the database on the calling thread. The lines below
        // dereference noteVM.note and tagsLiveData with !!, so both must be non-null by this point
        // or the start throws.
        if (hasNoteId) {
            //set the note to the one coming from the database depending on the id passed as argument
            noteVM.currentNote = noteVM.noteRepository.dao.getNoteById(noteId)
            //restore the mood of the note
            noteVM.noteMood.value = noteVM.note!!.mood
            currentTime.time = noteVM.note!!.date
            selectedTags.clear()
            for (tag in noteVM.tagsLiveData.value!!) {
                selectedTags.add(tag)
            }

            // The note's stored font name is mapped to a Font and then to its index in Font.FONTS.
            // The same index writes that font back to preferences a few lines below, and the else
            // branch reads that preference when it builds a new note.
            noteVM.selectedStart = AppHelpers.getFontIndex(
                AppHelpers.getFontByName(
                    noteVM.note!!.font
                )
            )


            // Each setup call rebuilds its own views from noteId and from the view models' lists
            // of deleted items: pictures first, then stickers, then audio.
            setupPictures()
            setupStickers()
            setupAudioRecordings()
            preferencesHelper.setFont(Font.FONTS[noteVM.selectedStart])
        } else {
            // New note: the title and text are empty, the date is the current time, and the mood
            // is the value already in noteMood, which must be non-null. The font key comes from
            // the preferred font's name, lowercased with spaces replaced, so "Open Sans" becomes
            // "open_sans". Id 0 is what onPause treats as a note that has not been stored yet.
            val date = currentTime.time
            val title = ""
            val text = ""
            preferencesHelper.getFont().name.lowercase(Locale.ROOT).let {
                val hasSpace = it.contains(" ")
                if (hasSpace) it.replace(" ", "_") else it
            }.also {
                noteVM.note = Note(
                    0L,
                    date,
                    title,
                    text,
                    noteVM.noteMood.value!!,
                    false,
                    it
                )
            }
            noteVM.selectedStart = AppHelpers.getFontIndex(preferencesHelper.getFont())
        }

        saveButtonHelper.applyToLayouts()

        //rounded background with the theme stroke color for the audio card
        val currentView = requireView().findViewById<LinearLayout>(R.id.audioLayoutCard)
        val resources = resources
        // Transparent fill, radius 20 and a 3-wide stroke: the background's accent color, or
        // without one 12% white on a dark theme and 12% black on a light one.
        currentView.background = ShapeFactory.createShape(
            Color.TRANSPARENT,
            20f,
            ResourcesCompat.getColor(
                resources,
                android.R.color.transparent,
                requireContext().theme
            ),
            3,
            if (noteVM.hasBackground()) {
                // accentColor is a color resource id taken from the note's background and resolved
                // against the current theme. It is used only when noteVM reports a background.
                ResourcesCompat.getColor(
                    resources,
                    noteVM.noteBackgroundLiveData.value!!.accentColor,
                    requireContext().theme
                )
            } else {
                ResourcesCompat.getColor(resources, if (ThemeUtils.isDarkMode(requireContext())) R.color.white_12percent else R.color.black_12percent, requireContext().theme)
            }

        )



        // When any pro purchase is active, the audio card gets a bottom margin from a dimension
        // resource. The cast to LinearLayout.LayoutParams requires the card's parent to be a
        // LinearLayout.
        val isProEnabled = BillingManager.hasAnyPro(requireContext())


        if (isProEnabled) {
            val myViewParams =
                requireView().findViewById<LinearLayout>(R.id.audioLayoutCard).layoutParams
            val params = myViewParams as LinearLayout.LayoutParams
            val margin = resources.getDimension(R.dimen.audio_card_bottom_margin_when_pro)
            params.bottomMargin = margin.toInt()
            requireView().findViewById<LinearLayout>(R.id.audioLayoutCard).layoutParams = params
        }
        requireView().findViewById<LinearLayout>(R.id.addTag).background =
            ThemeUtils.createRippleBackground(requireContext())
        requireView().findViewById<HorizontalScrollView>(R.id.tagScrollViewParent)
            .setOnScrollChangeListener(TagScrollListener(this))
        // The date label uses the pattern "EEE, dd MMM, yyyy" in the default locale, giving
        // weekday, day, short month and year. The time label follows the device's 12- or 24-hour
        // setting through DateFormat.getTimeFormat. onResume formats both labels the same way.
        requireView().findViewById<TextView>(R.id.date).text =
            SimpleDateFormat("EEE, dd MMM, yyyy", Locale.getDefault()).format(
                currentTime.time
            )
        requireView().findViewById<TextView>(R.id.time).text =
            DateFormat.getTimeFormat(requireContext()).format(currentTime.time)


        // The listeners for the fab in both formatting bars, the mood icon, the time, the date and
        // the add-tag view are built from a number and this fragment. They are set again on every
        // start, before the early return below.
        titleFormatting.findViewById<LinearLayout>(R.id.fabLayout)
            .setOnClickListener(MultiClickListener(3, this))
        textFormatting.findViewById<LinearLayout>(R.id.fabLayout)
            .setOnClickListener(ClickHandler(3, this))
        requireView().findViewById<ImageView>(R.id.mood)
            .setOnClickListener(ActionClickListener5(2, this))
        requireView().findViewById<TextView>(R.id.time)
            .setOnClickListener(DialogClickHandler(3, this))
        requireView().findViewById<TextView>(R.id.date)
            .setOnClickListener(DispatchClickListener(3, this))
        requireView().findViewById<LinearLayout>(R.id.addTag)
            .setOnClickListener(DialogClickListener(3, this))

        // Click listeners above are refreshed on every start. Observers are registered only the
        // first time after a view is created.
        if (observersBound) return
        observersBound = true
        // Every observer below is bound to viewLifecycleOwner, so it stops receiving updates when
        // the view is destroyed. Each wraps a callback that holds this fragment, and most also
        // take a number.
        noteVM.noteMood.observe(
            viewLifecycleOwner, MultiValueForwarder(NoteColorObserver(this), 2)
        )
        noteVM.isSelectionMode.observe(
            viewLifecycleOwner, ResultForwarder(MoreTagsEndObserver(this), 1)
        )
        noteVM.isPictureMode.observe(
            viewLifecycleOwner, ConsumerObserver(MoreTagsStartObserver(this), 0)
        )

        noteVM.tagsLiveData.observe(
            viewLifecycleOwner, ValueObserver(TagsObserver(this), 0)
        )
        pictureVM.savedPictures.observe(
            viewLifecycleOwner, ObserverAdapter(NoteListObserver(this), 1)
        )

        stickerVM.editNoteStickers.observe(
            viewLifecycleOwner, ItemObserver(NoteCollectionObserver(this))
        )

        audioVM.unsavedAudios.observe(
            viewLifecycleOwner, ObserverWrapper(TagListObserver(this), 1)
        )


        audioVM.recordingStatus.observe(
            viewLifecycleOwner, ListObserver(AudioDiscardHandler(this))
        )

        audioVM.playbackStatus.observe(
            viewLifecycleOwner, ProUpgradeForwardingObserver(
                AudioRecordStarter(
                    this
                ), 1
            )
        )


        noteVM.isFavorite.observe(
            viewLifecycleOwner, ResultObserver(ContentEditorReset(this))
        )
        noteVM.isLocked.observe(
            viewLifecycleOwner, ForwardingObserver(TitleEditorReset(this), 1)
        )
        noteVM.isDeleting.observe(
            viewLifecycleOwner, KeyedForwardingObserver(
                ContentSaveCallback(this),
                1
            )
        )
        noteVM.isInserting.observe(
            viewLifecycleOwner, LifecycleForwardingObserver(
                TitleSaveCallback(this),
                1
            )
        )
        noteVM.isReminderSet.observe(
            viewLifecycleOwner, MultiForwardingObserver(NoteStateResetCallback(this), 2)
        )
        adsVM.isAdLoaded.observe(
            viewLifecycleOwner, FlagForwardingObserver(FormatCallback(this), 3)
        )
        noteVM.isTagMode.observe(
            viewLifecycleOwner, FlagChangeForwardingObserver(
                TitleSaveCallback2(this), 3
            )
        )
        noteVM.isArchived.observe(
            viewLifecycleOwner, DefaultForwardingObserver(
                BodySaveCallback(
                    this
                ), 1
            )
        )
        noteVM.noteBackgroundLiveData.observe(
            viewLifecycleOwner, FunctionObserver(NoteStyleUpdater(this), 1)
        )
        noteVM.isTextColorLiveData.observe(
            viewLifecycleOwner, LiveDataForwarder2(NoteBackgroundObserver(this), 2)
        )
        newFeatureVM.keyboardWithStickersShown.observe(
            viewLifecycleOwner, LiveDataObserver(NewFeatureObserver(this), 1)
        )

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_note, container, false)
        //retrieve the id of the note to open, if any
        arguments?.let {
            // When the argument is missing, noteId keeps its default of -1, hasNoteId stays false,
            // and onStart builds a new note.
            noteId = it.getLong("noteId", -1L)
            hasNoteId = noteId != -1L
        }
        // Back with unsaved changes asks whether to save the note or discard it.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : androidx.activity.OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The callback starts out enabled. With unsaved changes it shows the save dialog
                // and stops. Otherwise it disables itself before dispatching back again, so the
                // dispatcher skips it and the default back handling runs instead of calling this
                // callback in a loop.
                if (noteVM.hasUnsavedChanges) app.dialog.SaveNoteDialog().show(parentFragmentManager, "note")
                else { isEnabled = false; requireActivity().onBackPressed() }
            }
        })
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, getCachedView searches the new view tree instead of returning views from the
        // old one.
        viewCache.clear()
        // Lets the next onStart register observers again on the new view's lifecycle.
        observersBound = false
    }

    override fun onResume() {
        super.onResume()
        requireActivity().title = ""
        // The unsaved flag comes back from the "noteState" preference that onPause writes, so it
        // survives a pause of the screen.
        noteVM.hasUnsavedChanges = preferencesHelper.prefs.getBoolean("noteState", false)

        saveButtonHelper.applyToLayouts()

        //get pictures from last edit
        pictureVM.resetAll()
        pictureVM.restoreLastEdit()
        setupPictures()

        // Stickers from the last edit are read back by id from two stored string sets: added
        // stickers go into editNoteStickers and deleted ones into deletedStickers. Ids are kept as
        // strings and parsed with toLong, so an entry that is not a number throws
        // NumberFormatException. A string set does not keep order, so the restored order can
        // differ from the order in which stickers were added.
        stickerVM.loadLastEditStickers()
        //update last added stickers from last edit state
        LiveDataUtils.resetList(stickerVM.editNoteStickers)
        val stickerIds =
            stickerVM.preferences.prefs.getStringSet("lastEditNoteUnsavedStickersId", setOf())!!
                .toList()
        for (id in stickerIds) {
            stickerVM.addItem(
                stickerVM.editNoteStickers,
                stickerVM.preferences.getSticker(id.toLong())
            )
        }
        //update last deleted stickers from last edit note
        stickerVM.deletedStickers.clear()
        val deletedStickerIds =
            stickerVM.preferences.prefs.getStringSet(
                "lastEditNoteDeletedStickersId",
                setOf()
            )!!.toList()
        for (id in deletedStickerIds) {
            stickerVM.addItem(
                stickerVM.deletedStickers,
                stickerVM.preferences.getSticker(id.toLong())
            )
        }


        // An empty stored title means there is nothing to restore. Otherwise the font saved under
        // "lastEditNoteFont" (default "roboto") is set on the note first, because applyFont styles
        // the stored HTML with that font before loading it into the title editor. onPause stored
        // that HTML with the font style stripped.
        if (noteVM.preferences.prefs.getString("titleForLastNoteFragment", "") != "") {
            noteVM.note?.let { note ->
                //update with the current font from preferences
                noteVM.preferences.prefs.getString(
                    "lastEditNoteFont",
                    "roboto"
                )!!.also {
                    note.font = it
                }
                val currentSelectedFont = AppHelpers.getFontByName(noteVM.note?.font)
                val titleRichEditor =
                    requireView().findViewById<ExtendedRichEditorText>(R.id.titleRichEditor)
                val formattedTitle =
                    noteVM.preferences.prefs.getString("titleForLastNoteFragment", "")!!

                HtmlStyler.applyFont(
                    currentSelectedFont, titleRichEditor, formattedTitle
                )
            }

        }

        // The title editor's current HTML is copied into the note, with rgb colors converted to
        // hex by convertRgbToHex. This is skipped when there is no note or when the editor reports
        // null html.
        if (noteVM.note != null && requireView().findViewById<ExtendedRichEditorText>(R.id.titleRichEditor).html != null) {

            noteVM.note?.title = HtmlStyler.convertRgbToHex(
                requireView().findViewById<ExtendedRichEditorText>(
                    R.id.titleRichEditor
                ).html!!
            )
        }

        // Same restore as for the title, applied to the body editor with the HTML stored under
        // "textForNoteFragment".
        if (noteVM.preferences.prefs.getString("textForNoteFragment", "") != "") {
            noteVM.note?.let {
                //update with the current font from preferences
                noteVM.preferences.prefs.getString(
                    "lastEditNoteFont",
                    "roboto"
                )!!.also { font ->
                    it.font = font
                }
                val currentSelectedFont = AppHelpers.getFontByName(noteVM.note?.font)

                val textRichEditor =
                    requireView().findViewById<ExtendedRichEditorText>(R.id.textRichEditor)
                val formattedText =
                    noteVM.preferences.prefs.getString("textForNoteFragment", "")!!

                HtmlStyler.applyFont(
                    currentSelectedFont, textRichEditor, formattedText
                )
            }


        }

        if (noteVM.note != null && requireView().findViewById<ExtendedRichEditorText>(R.id.textRichEditor).html != null) {
            noteVM.note!!.text =
                HtmlStyler.convertRgbToHex(
                    requireView().findViewById<ExtendedRichEditorText>(
                        R.id.textRichEditor
                    ).html!!
                )
        }
        // The background is looked up from the mode selected in preferences. The text color is
        // read and written back under the same key, so "none", the default when nothing was
        // stored, ends up stored explicitly. saveNote compares textColor with "none".
        noteVM.setNoteBackground(noteVM.noteBackgroundHelper.findBackground(preferencesHelper.getSelectedMode()))
        noteVM.textColor = preferencesHelper.prefs.getString("lastEditNoteTextColor", "none").toString()
        PreferenceUtils.putString(
            noteVM.preferences.prefs,
            "lastEditNoteTextColor",
            noteVM.textColor
        )

        // The audio lists are reset and then refilled from the stored last edit, in the same way
        // as pictures above.
        audioVM.resetLists()
        audioVM.restoreLastEditState()

        // Tag ids from the last edit are looked up one at a time and appended unless the list
        // already contains the tag, which relies on Tag equality. If a lookup returns null and
        // null is not already in the list, the !! throws. The stored set is then emptied, so the
        // same tags are not added again on the next resume.
        for (id in noteVM.preferences.prefs.getStringSet("lastEditNoteTagsIdList", setOf())!!) {
            val tag = noteVM.tagRepository.dao.getTagById(id.toLong())
            if (!noteVM.tagsLiveData.value!!.contains(tag)) {
                noteVM.tagsLiveData.value!!.add(tag!!)
            }
        }
        // The list was changed in place: set it again so the tag row shows the restored tags.
        noteVM.tagsLiveData.value = noteVM.tagsLiveData.value

        PreferenceUtils.putStringSet(
            noteVM.preferences.prefs,
            "lastEditNoteTagsIdList",
            HashSet<String>()
        )


        // Setting these values notifies the observers registered in onStart. The mood falls back
        // to -1, meaning no mood, when none was saved.
        audioVM.playbackStatus.value = true
        noteVM.noteMood.value = noteVM.preferences.prefs.getInt("moodForLastEditNote", -1)
        // Calendar equality compares the time zone and calendar settings as well as the instant,
        // and a missing "lastEditNoteDate" defaults to the current time. This branch therefore
        // runs in most cases: it replaces currentTime, moves the note's date and refreshes both
        // labels.
        if (currentTime != Calendar.getInstance().apply {
                timeInMillis =
                    noteVM.preferences.prefs.getLong("lastEditNoteDate", System.currentTimeMillis())
            }) {
            currentTime = Calendar.getInstance().apply {
                timeInMillis =
                    noteVM.preferences.prefs.getLong("lastEditNoteDate", System.currentTimeMillis())
            }
            noteVM.note?.date = currentTime.time
            requireView().findViewById<TextView>(R.id.date).text =
                SimpleDateFormat("EEE, dd MMM, yyyy", Locale.getDefault()).format(
                    currentTime.time
                )
            requireView().findViewById<TextView>(R.id.time).text =
                DateFormat.getTimeFormat(requireContext()).format(currentTime.time)
        }


        requireView().findViewById<ExtendedRichEditorText>(R.id.titleRichEditor).clearFocus()


        titleFormatting.isVisible = true
        textFormatting.isVisible = true

        // The prompt is built only while this flag is false.
        val isSpotLightShown: Boolean = preferencesHelper.prefs.getBoolean(
            "isSpotLightShown",
            false
        )
        if (!isSpotLightShown) {
            // The flag is read from preferencesHelper.prefs but written to the preferences that
            // PreferenceUtils.openForPackage opens. Both must refer to the same file for the
            // prompt to stay hidden on later resumes. The flag is written before the prompt is
            // shown.
            val currentView = textFormatting
            val sharedPreferences: SharedPreferences =
                PreferenceUtils.openForPackage(
                    currentView.context,
                    StringBuilder(),
                    wYYcQkq.HJKUHQwgDb,
                    Context.MODE_PRIVATE
                )
            currentView.context.getSharedPreferences(
                "preferencesForReturningUsers",
                Context.MODE_PRIVATE
            )
            sharedPreferences
                .edit()
                .putBoolean("isSpotLightShown", true)
                .apply()
            val targetImageView =
                currentView.findViewById<ImageView>(R.id.textSizeAndFontIcon)
            // The formatting bar's context is cast to MainActivity because the prompt builder uses
            // it as its host. A context of any other type throws ClassCastException.
            val mainActivity = currentView.context as MainActivity
            val spotlightBuilder = MaterialTapTargetPrompt.Builder(mainActivity)
            spotlightBuilder.setTarget(targetImageView)
            spotlightBuilder.setBackgroundColour(ThemeUtils.resolveThemeColor(currentView.context, R.attr.colorSecondary))
            spotlightBuilder.setPrimaryText(currentView.context.resources.getString(R.string.spotlight_title))
            spotlightBuilder.setSecondaryText(currentView.context.resources.getString(R.string.spotlight_text))
            // Focal colour 0 is fully transparent, so the target shows through the rectangular
            // focal area, which has corner radius 20. The rest of the prompt uses the theme's
            // colorSecondary.
            spotlightBuilder.setFocalColour(0)
            spotlightBuilder.setAnimationInterpolator(FastOutSlowInInterpolator())
            val promptFocal = RectanglePromptFocal()
            promptFocal.setCornerRadius(20f, 20f)
            spotlightBuilder.setPromptFocal(promptFocal)
            spotlightBuilder.show()
        }


        val isNoteBackgroundSpotLightShown: Boolean = preferencesHelper.prefs.getBoolean(
            "isNoteBackgroundSpotLightShown",
            false
        )
        // Same steps as the prompt above, for the background icon and under its own flag. If more
        // than one flag is still false, all of those prompts are started during the same resume.
        if (!isNoteBackgroundSpotLightShown) {
            val currentView = textFormatting
            val sharedPreferences: SharedPreferences =
                PreferenceUtils.openForPackage(
                    currentView.context,
                    StringBuilder(),
                    wYYcQkq.HJKUHQwgDb,
                    Context.MODE_PRIVATE
                )
            currentView.context.getSharedPreferences(
                "preferencesForReturningUsers",
                Context.MODE_PRIVATE
            )
            sharedPreferences
                .edit()
                .putBoolean("isNoteBackgroundSpotLightShown", true)
                .apply()
            val targetImageView = currentView.findViewById<ImageView>(R.id.backgroundIcon)
            val mainActivity = currentView.context as MainActivity
            val spotlightBuilder = MaterialTapTargetPrompt.Builder(mainActivity)
            spotlightBuilder.setTarget(targetImageView)
            spotlightBuilder.setBackgroundColour(ThemeUtils.resolveThemeColor(currentView.context, R.attr.colorSecondary))
            spotlightBuilder.setPrimaryText(currentView.context.resources.getString(R.string.dialog_pro_page4_title))
            spotlightBuilder.setSecondaryText(currentView.context.resources.getString(R.string.spotlight_text))
            spotlightBuilder.setFocalColour(0)
            spotlightBuilder.setAnimationInterpolator(FastOutSlowInInterpolator())
            val promptFocal = RectanglePromptFocal()
            promptFocal.setCornerRadius(20f, 20f)
            spotlightBuilder.setPromptFocal(promptFocal)
            spotlightBuilder.show()
        }

        val isFontStyleMenuSpotLightShown: Boolean = preferencesHelper.prefs.getBoolean(
            "isFontStyleMenuSpotLightShown",
            false
            )
        // Third prompt: it targets the free options menu, has an empty secondary text and uses
        // PromptCircleShape instead of the builder's default background.
        if (!isFontStyleMenuSpotLightShown) {
            val currentView = textFormatting
            val sharedPreferences: SharedPreferences =
                PreferenceUtils.openForPackage(
                    currentView.context,
                    StringBuilder(),
                    wYYcQkq.HJKUHQwgDb,
                    Context.MODE_PRIVATE
                )
            currentView.context.getSharedPreferences(
                "preferencesForReturningUsers",
                Context.MODE_PRIVATE
            )
            sharedPreferences
                .edit()
                .putBoolean("isFontStyleMenuSpotLightShown", true)
                .apply()
            val targetLayout = currentView.findViewById<LinearLayout>(R.id.freeOptionsMenu)
            val mainActivity = currentView.context as MainActivity
            val spotlightBuilder = MaterialTapTargetPrompt.Builder(mainActivity)
            spotlightBuilder.setTarget(targetLayout)
            spotlightBuilder.setBackgroundColour(ThemeUtils.resolveThemeColor(currentView.context, R.attr.colorSecondary))
            spotlightBuilder.setPrimaryText(currentView.context.resources.getString(R.string.new_menu_spotlight))
            spotlightBuilder.setSecondaryText("")
            spotlightBuilder.setFocalColour(0)
            spotlightBuilder.setPromptBackground(PromptCircleShape())
            spotlightBuilder.setAnimationInterpolator(FastOutSlowInInterpolator())
            val promptFocal = RectanglePromptFocal()
            promptFocal.setCornerRadius(20f, 20f)
            spotlightBuilder.setPromptFocal(promptFocal)
            spotlightBuilder.show()
        }
        drawingVM.reset(requireContext())
    }


    override fun onPause() {
        // The runnable is posted to the title editor's message queue, so it runs after this method
        // has returned, not during it.
        requireView().findViewById<ExtendedRichEditorText>(R.id.titleRichEditor).post(
            DeferredActionRunnable(
                1,
                requireView().findViewById<ExtendedRichEditorText>(
                    R.id.titleRichEditor
                )
            )
        )


        // The values written here are the ones onResume reads back: the unsaved flag, the editor
        // HTML, mood, background, text color, date, font, pictures, audio, stickers, tags and the
        // last note id.
        PreferenceUtils.putBoolean(
            preferencesHelper.prefs,
            "noteState",
            noteVM.hasUnsavedChanges
        )

        pictureVM.loadingLiveData.value = false

        //save the editor contents with their font formatting
        if (requireView().findViewById<ExtendedRichEditorText>(R.id.titleRichEditor).html != null) {
            // The font style is stripped from the HTML before it is stored, and onResume applies
            // the font again with applyFont. note.font must be non-null here. The mood, background
            // and text color writes below also dereference their values with !!.
            noteVM.note?.let { note ->
                val currentSelectedFont = AppHelpers.getFontByName(note.font!!)

                PreferenceUtils.putString(
                    noteVM.preferences.prefs,
                    "titleForLastNoteFragment",
                    HtmlStyler.stripFontStyle(
                        currentSelectedFont,
                        requireView().findViewById<ExtendedRichEditorText>(
                            R.id.titleRichEditor
                        ).html
                    )
                )
            }
        }

        if (requireView().findViewById<ExtendedRichEditorText>(R.id.textRichEditor).html != null) {
            noteVM.note?.let { note ->
                val currentSelectedFont = AppHelpers.getFontByName(note.font!!)

                PreferenceUtils.putString(
                    noteVM.preferences.prefs,
                    "textForNoteFragment",
                    HtmlStyler.stripFontStyle(
                        currentSelectedFont,
                        requireView().findViewById<ExtendedRichEditorText>(
                            R.id.textRichEditor
                        ).html
                    )
                )
            }
        }


        //save note mood
        PreferenceUtils.putInt(
            noteVM.preferences.prefs,
            "moodForLastEditNote",
            noteVM.noteMood.value!!
        )

        //save note theme
        noteVM.saveLastEditBackgroundName(noteVM.noteBackgroundLiveData.value!!.name)

        //save note text color
        PreferenceUtils.putString(
            noteVM.preferences.prefs,
            "lastEditNoteTextColor",
            noteVM.textColor
        )

        // Stored for onResume's date comparison. currentCalendar is an alias of currentTime.
        noteVM.preferences.setStoredDate(currentCalendar)
        //save note font
        noteVM.note?.let {
            PreferenceUtils.putString(
                noteVM.preferences.prefs,
                "lastEditNoteFont",
                it.font!!
            )
        }

        //save note last edit pictures
        pictureVM.saveLastEdit()
        //save note last edit audios
        audioVM.saveLastEditState()

        //save note last edit stickers
        stickerVM.persistStickerState()

        //save note last edit tags
        if (noteVM.hasUnsavedChanges) {
            // Tags are stored only while there are unsaved changes. onResume empties the stored
            // set after restoring it, so a pause without changes leaves the set empty.
            noteVM.saveLastEditTags()
        }

        //save note last note id edit
        if (noteVM.note != null) {
            // Only a positive id is stored. A new note with id 0, or no note at all, stores -1.
            if(noteVM.note!!.id > 0){
            noteVM.preferences.prefs.edit().putLong("lastEditNoteId", noteVM.note!!.id).apply()
            }else{
                noteVM.preferences.prefs.edit().putLong("lastEditNoteId", -1L)
                    .apply()
            }
        } else {
            noteVM.preferences.prefs.edit().putLong("lastEditNoteId", -1L)
                .apply()
        }

        // A running recording is stopped before the recorder is released below. If timestamp is
        // still 0 it takes the elapsed time, and a nonzero timestamp set earlier is kept.
        if(audioVM.isRecording) {
            audioVM.stopRecording()
            if(audioVM.timestamp == 0L)
                audioVM.timestamp = audioVM.elapsedTime
        }

        pictureVM.saveLastEdit()
        // Players and recorder are released only after the audio state has been saved.
        // setupAudioRecordings creates new players on its next run.
        audioVM.releasePlayers()
        audioVM.releaseRecorder()

        //call blurFocus to remove the focus from the editor
        requireView().findViewById<ExtendedRichEditorText>(R.id.textRichEditor)
            .evaluate("javascript:RE.blurFocus();")
        richEditorHelper.refreshEditors()
        // Any open popup and picker dialogs are dismissed so they do not stay open over the paused
        // screen. The isInitialized checks cover pickers that were never created.
        if (noteVM.popupWindow != null && noteVM.popupWindow!!.isShowing) {
            noteVM.popupWindow!!.dismiss()
        }
        if (::timePickerDialog.isInitialized && timePickerDialog.showsDialog) {
            timePickerDialog.dialog?.dismiss()
        }
        if (::datePickerDialog.isInitialized && datePickerDialog.showsDialog) {
            datePickerDialog.dialog?.dismiss()
        }
        super.onPause()
    }

    /** getCachedView for a view that must be there, typed. */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(id: Int): T = getCachedView(id) as T

    fun updateMood(mood: Int) = updateMood(this, mood)

    fun tintToolbarIcons(color: Int) = tintToolbarIcons(this, color)

    /**
     * Returns null when the fragment has no view or the id is not in the tree. For example, the
     * first call for R.id.mood searches the tree, and later calls return the cached view until
     * onDestroyView clears the map.
     */
    fun getCachedView(id: Int): View? {
        var cachedView = viewCache[id]
        if (cachedView == null) {
            val root = view ?: return null
            cachedView = root.findViewById(id) ?: return null
            viewCache[id] = cachedView
        }
        return cachedView
    }

    //iterate audio player
    fun setupAudioRecordings() {
        //restore the audios that are not in the last edit state
        LiveDataUtils.resetList(audioVM.savedAudios)
        // The stored audios of this note (full path: audio directory plus name) are listed again,
        // except those deleted during this edit. The audios shown are these plus the new
        // recordings (unsavedAudios).
        for (audio in audioVM.getAudiosForNote(noteId)) {
            var contains = false
            for (i in audioVM.deletedAudios.value!!.indices) {
                // Matching uses the full path, which is the audio directory followed by the stored
                // path. For example, path "a.m4a" under directory "/d/" is compared as "/d/a.m4a",
                // so an audio deleted in this edit stays hidden.
                if (audioVM.audioDirectory + audio.path == audioVM.deletedAudios.value!![i]) {
                    contains = true
                }
            }
            if (!contains) {
                audioVM.addToList(audioVM.savedAudios, audioVM.audioDirectory + audio.path)
            }
        }

        // Saved audios come first, then unsaved ones. The index i below picks the player, the view
        // and the listeners for the same position in this combined list. updateAudioPlayButtons
        // rebuilds the same list to pair players with paths.
        val allPaths = audioVM.savedAudios.value!!.plus(audioVM.unsavedAudios.value!!)
        richEditorHelper.updateEditorMargins()
        val audioLayoutCard = requireView().findViewById<LinearLayout>(R.id.audioLayoutCard)
        if (allPaths.isNotEmpty()) {
            // All cards are rebuilt from scratch. mediaPlayers[i] below assumes that
            // releasePlayers leaves the player list empty, so that player i is the one just added
            // and players and views line up with allPaths by index.
            audioLayoutCard.removeAllViews()
            audioLayoutCard.visibility = View.VISIBLE
            //reset views and media players
            audioVM.releasePlayers()
            audioVM.views.clear()
            for (i in allPaths.indices) {
                audioVM.mediaPlayers.add(MediaPlayer())
                val view = layoutInflater.inflate(R.layout.item_audio, audioLayoutCard, false)
                audioVM.views.add(view)
                audioVM.mediaPlayers[i].setDataSource(allPaths[i])
                // prepare is synchronous, so each file is read on the main thread before its card
                // is shown. A missing or unreadable file throws from setDataSource or prepare.
                audioVM.mediaPlayers[i].prepare()
                val totalTime = view.findViewById<TextView>(R.id.totalTime)
                val currentTimeView = view.findViewById<TextView>(R.id.currentTime)
                val seekBar = view.findViewById<SeekBar>(R.id.audioSeekBar)
                val playAudio = view.findViewById<ImageView>(R.id.playAudio)
                val pauseAudio = view.findViewById<ImageView>(R.id.pauseAudio)
                // The current-time label starts at 0 but uses the pattern chosen from the full
                // duration, so it has the same layout as the total-time label.
                currentTimeView.text = RegexUtil.formatDuration(
                    RegexUtil.durationPattern(audioVM.mediaPlayers[i].duration), 0L
                )
                val duration = audioVM.mediaPlayers[i].duration.toLong()
                totalTime.text = RegexUtil.formatDuration(
                    RegexUtil.durationPattern(audioVM.mediaPlayers[i].duration), duration
                )
                //the seek bar moves in steps of 50 ms
                seekBar.max = audioVM.mediaPlayers[i].duration / 50
                seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                        if (fromUser) {
                            // For example, a 10,000 ms clip gives max 200, and progress 37 seeks
                            // to 1,850 ms. Only changes made by the user seek, so progress updates
                            // set from code do not feed back into the player.
                            audioVM.mediaPlayers[i].seekTo(progress * 50)
                        }
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
                })
                // Each card gets its own Handler on the main looper, shared by its play listener
                // and its popup listener.
                val handler = Handler(Looper.getMainLooper())
                playAudio.setOnClickListener(
                    PlayClickListener(this, i, playAudio, pauseAudio, seekBar, currentTimeView, handler)
                )
                audioVM.mediaPlayers[i].setOnCompletionListener(
                    PlaybackCompletionListener(playAudio, this, seekBar, pauseAudio)
                )
                // The popup listener receives its own copy of the combined path list, so later
                // changes to the view model lists do not change it.
                view.findViewById<LinearLayout>(R.id.viewAudioLayout).setOnClickListener(
                    AudioPopupClickListener(
                        this, totalTime, i, playAudio, pauseAudio, seekBar, currentTimeView, handler, ArrayList(allPaths)
                    )
                )
                pauseAudio.setOnClickListener(PlayAudioClickListener(playAudio, this, pauseAudio, i))
                audioLayoutCard.addView(view)
            }
        } else {
            audioLayoutCard.removeAllViews()
            audioLayoutCard.visibility = View.GONE
        }
    }


    fun setupPictures() {
        // The note's stored pictures are listed again from the database. An entry is skipped when
        // its full path is in deletedPictures: videosDir is used when the path contains "mp4",
        // picturesDir otherwise. For example, "clip.mp4" is compared as videosDir + "clip.mp4".
        pictureVM.savedPictures.value!!.clear()
        //add the pictures of the note that are not in the last edit state
        for (savedPicture in pictureVM.getEntriesForNote(noteId)) {
            var contains = false

            for (i in pictureVM.deletedPictures.value!!.indices) {
                if ((if (savedPicture.path.contains("mp4")) pictureVM.videosDir else pictureVM.picturesDir) + savedPicture.path == pictureVM.deletedPictures.value!![i]) {
                    contains = true
                    break
                }
            }
            if (!contains) {
                pictureVM.savedPictures.value!!.add((if (savedPicture.path.contains("mp4")) pictureVM.videosDir else pictureVM.picturesDir) + savedPicture.path)
            }
        }

        //set adapter
        sliderPager.adapter = SliderAdapter(ArrayList(), object : SliderAdapter.OnSliderItemClickListener {
            override fun onItemClick(i: Int) {}
        })

        val allPictures =
            pictureVM.savedPictures.value!!.plus(pictureVM.unsavedPictures.value!!)
        if (allPictures.isNotEmpty()) {
            pictureVM.pendingCount = allPictures.size

            sliderPager.isVisible = true
            sliderLayout.isVisible = true
            val images = arrayListOf<String>()

            for (image in allPictures) {
                // Each entry is parsed as a Uri and resolved through the content resolver to the
                // MediaStore DATA column when the first row has one. When the query returns null,
                // or there is no row or column, the Uri's own path is used. The cursor is closed
                // once it has been read.
                val uri = Uri.parse(image)
                // Get the real path of the image
                val cursor = requireContext().contentResolver.query(uri, null, null, null, null)
                val path = if (cursor == null) {
                    uri.path
                } else {
                    val idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                    val result = if (cursor.moveToFirst() && idx >= 0) cursor.getString(idx) else uri.path
                    cursor.close()
                    result
                }
                images.add(path.toString()) // add to list
            }
            sliderPager.adapter = SliderAdapter(ArrayList(images), object : SliderAdapter.OnSliderItemClickListener {
                override fun onItemClick(i: Int) {
                    sliderLayout.isVisible = false
                    activity?.let {
                        (it as MainActivity).removeStickers()
                        it.onMediaOpened()
                    }
                    val bundle = Bundle()
                    // The media screen receives the original entries in allPictures, not the resolved file
                    // paths shown in the slider. The selected position indexes that list.
                    bundle.putStringArrayList("images", ArrayList(allPictures))
                    bundle.putInt(
                        "selectedPosition",
                        i
                    )
                    // An IllegalStateException from analytics is caught and printed, so a logging
                    // failure does not stop the tap handling that follows.
                    try {
                        FirebaseAnalytics.getInstance(requireContext()).logEvent("photo_clicked", null)
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                    }

                    fragmentHelper.f(NoteMediaFragment::class.java, bundle)
                }
            })
            // The mediator links the dots to the slider pages. Its tab callback is empty, so the
            // tabs carry no text.
            TabLayoutMediator(tabDots, sliderPager) { tab, position -> }.attach()
            // Inside this branch allPictures is non-empty, so savedPictures is non-empty too. The condition
            // therefore always holds here: the note is flagged and marked as changed whenever
            // pictures are shown.
            noteVM.note!!.apply {
                if (!noteVM.note!!.isFavorite || pictureVM.savedPictures.value!!.isNotEmpty()) {
                    noteVM.note!!.isFavorite = true
                    noteVM.hasUnsavedChanges = true
                }
            }
            val mainActivity = activity as MainActivity
            mainActivity.showCachedOrder(0)
            //the dots are only shown for more than one picture
            tabDots.isVisible = (allPictures.size > 1)
        } else {
            // No pictures: the count is reset, the slider is hidden and the activity's stickers
            // are removed. A flagged note is unflagged and marked as changed; an unflagged note is
            // left alone, so hasUnsavedChanges is not raised without reason.
            pictureVM.pendingCount = 0
            sliderLayout.isVisible = false
            sliderPager.isVisible = false
            (activity as MainActivity).removeStickers()
            noteVM.note!!.apply {
              if (this.isFavorite) {
                    this.isFavorite = false
                    noteVM.hasUnsavedChanges = true
                }
            }
        }
    }

    fun setupStickers() {
        //remove sticker views from screen before adding again
        for (view in stickerVM.highlighterViews) {
            (requireContext() as MainActivity).findCachedView<CoordinatorLayout>(R.id.root_layout)
                .let { (it as CoordinatorLayout).removeView(view) }
        }

        //clear sticker views
        stickerVM.highlighterViews.clear()

        // savedStickers is reset and then refilled by loadLastEditStickers. Both loops below skip
        // any sticker that deletedStickers contains, which relies on Sticker equality.
        LiveDataUtils.resetList(stickerVM.savedStickers)
        stickerVM.loadLastEditStickers()
        //first add the stickers of the note
        for (i in stickerVM.savedStickers.value!!.indices) {
            val sticker = stickerVM.savedStickers.value!![i]
            //deleted stickers are not shown
            if (!stickerVM.deletedStickers.value!!.contains(sticker)) {
                val stickerView: View = createStickerView(
                    sticker
                )
                // The false flag with index i marks a sticker from savedStickers (the note's). The
                // true flag in the loop below marks an index into editNoteStickers (newly added).
                stickerView.setOnTouchListener(
                    StickerTouchListener(
                        i, stickerView,
                        this,
                        false
                    )
                )
                // The safe call means no delete listener is set when the view has no delete icon.
                stickerView.findViewById<ImageView>(R.id.stickerDeleteIcon)
                    .let { stickerDeleteIcon ->
                        stickerDeleteIcon?.setOnClickListener(
                            StickerRemoveListener(stickerView, this, sticker)
                        )
                    }
                stickerView.findViewById<ImageView>(R.id.stickerMirrorIcon)
                    .setOnClickListener(
                        StickerFlipListener(i, stickerView, this, false)
                    )
                // The zoom-and-rotate handle acts on the inner stickerLayout, while the touch
                // listener set above moves the whole sticker view.
                val stickerLayout = stickerView.findViewById<FrameLayout>(R.id.stickerLayout)
                stickerView.findViewById<ImageView>(R.id.stickerZoomAndRotateIcon)
                    .setOnTouchListener(
                        StickerTouchListener2(stickerLayout, false, this, i))
            }
        }

        //then add the unsaved (newly added) stickers
        for (i in stickerVM.editNoteStickers.value!!.indices) {
            val sticker = stickerVM.editNoteStickers.value!![i]
            //deleted stickers are not shown
            if (!stickerVM.deletedStickers.value!!.contains(sticker)) {
                val stickerView: View = createStickerView(
                    sticker
                )
                stickerView.setOnTouchListener(
                    StickerTouchListener(
                        i, stickerView,
                        this,
                        true
                    )
                )
                stickerView.findViewById<ImageView>(R.id.stickerDeleteIcon)
                    .let { stickerDeleteIcon ->
                        stickerDeleteIcon?.setOnClickListener(
                            StickerRemoveListener(stickerView, this, sticker)
                        )
                    }
                stickerView.findViewById<ImageView>(R.id.stickerMirrorIcon)
                    .setOnClickListener(
                        StickerFlipListener(i, stickerView, this, true)
                    )
                val stickerLayout = stickerView.findViewById<FrameLayout>(R.id.stickerLayout)
                stickerView.findViewById<ImageView>(R.id.stickerZoomAndRotateIcon)
                    .setOnTouchListener(
                        StickerTouchListener2(stickerLayout, true, this, i))
            }
        }
    }


    fun clearEditorFocus() {
        // The controller calls run every time. A deferred runnable is posted only to the editor
        // that has focus, and to neither editor when neither has focus.
        richEditorHelper.refreshEditors()
        richEditorHelper.hideStickerControls()
        if (requireView().findViewById<ExtendedRichEditorText>(R.id.titleRichEditor).hasFocus()) {
            requireView().findViewById<ExtendedRichEditorText>(R.id.titleRichEditor).post(
                DeferredActionRunnable(
                    1,
                    requireView().findViewById<ExtendedRichEditorText>(
                        R.id.titleRichEditor
                    )
                )
            )
        } else if (requireView().findViewById<ExtendedRichEditorText>(R.id.textRichEditor)
                .hasFocus()
        ) {
            requireView().findViewById<ExtendedRichEditorText>(R.id.textRichEditor).post(
                DeferredActionRunnable(
                    1,
                    requireView().findViewById<ExtendedRichEditorText>(
                        R.id.textRichEditor
                    )
                )
            )
        }
    }

    fun createStickerView(
        sticker: Sticker
    ): View {
        val layoutInflater = requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The view is inflated against the root layout to get layout params but is not attached
        // there (false). It is then added explicitly and tracked in highlighterViews, so
        // setupStickers and saveNote can remove it later.
        val view = layoutInflater.inflate(
            R.layout.sticker_view,
            (context as MainActivity).findCachedView<CoordinatorLayout>(R.id.root_layout),
            false
        )

        StickerStore(view.context)
        val stickerDrawable = StickerStore.getStickerDrawable(requireContext(), sticker.name)

        view.findViewById<ImageView>(R.id.stickerDrawable).setImageResource(
            stickerDrawable
        )

        (requireContext() as MainActivity).findCachedView<CoordinatorLayout>(R.id.root_layout)
            .let { (it as CoordinatorLayout).addView(view) }
        stickerVM.highlighterViews.add(view)

        val x = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, sticker.translationX)
        val y = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, sticker.translationY)
        val scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, sticker.scaleX)
        val scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, sticker.scaleY)
        val rotation = PropertyValuesHolder.ofFloat(View.ROTATION, sticker.rotation)

        // A zero-duration animator applies the stored translation, scale and rotation at once. The
        // drawable inside the view then gets drawableScale on its X axis only.
        val objectAnimator = ObjectAnimator.ofPropertyValuesHolder(
            view,
            x, y, scaleX, scaleY, rotation
        )
        objectAnimator.setDuration(0).start()

        val scaleXS = PropertyValuesHolder.ofFloat(View.SCALE_X, sticker.drawableScale)
        ObjectAnimator.ofPropertyValuesHolder(
            view.findViewById<ImageView>(R.id.stickerDrawable),
            scaleXS
        ).setDuration(0).start()
        return view
    }

    fun showAudioPopup(audioVM: AudioViewModel) {
        // Editor focus is cleared before the overlay opens centred over the body editor.
        // isPopupShowing is set before the controls are wired, and setting recordingStatus to
        // false at the end notifies its observer.
        clearEditorFocus()
        audioVM.audioOverlayPopup = AppUtils.createOverlayPopupWindow(requireContext())
        audioVM.audioOverlayPopup.showAtLocation(
            requireView().findViewById<ExtendedRichEditorText>(
                R.id.textRichEditor
            ),
            Gravity.CENTER, 0, 0
        )

        val chart = ShapeFactory.findPopupView(audioVM, R.id.audioLineChart) as LineChart

        audioVM.isPopupShowing = true
        setupAudioPopup()

        AppUtils.setupLineChart(chart)
        audioVM.recordingStatus.value = false
    }

    fun setupAudioPopup() {
        val lineChart = ShapeFactory.findPopupView(audioVM, R.id.audioLineChart) as LineChart
        val popupTimerVisibility = ShapeFactory.findPopupView(audioVM, R.id.audioTimer) as TextView

        val myViewParams = lineChart.layoutParams

        val params = myViewParams as LinearLayout.LayoutParams
        // Landscape uses the horizontal chart height with no bottom margin; portrait uses the
        // vertical height with its own bottom margin. The cast requires the chart's parent to be a
        // LinearLayout.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val height: Float =
                resources.getDimension(R.dimen.audio_chart_height_horizontal)
            params.height = height.toInt()
            params.bottomMargin = 0
        } else {
            val height = resources.getDimension(R.dimen.audio_chart_height_vertical)
            params.height = height.toInt()
            val margin = resources.getDimension(R.dimen.audio_bottom_margin_vertical)
            params.bottomMargin = margin.toInt()
        }
        lineChart.layoutParams = params

        // The record, pause and start buttons use the note background's accent color when a
        // background is set, otherwise the theme's colorSecondary. The save and discard buttons
        // below always use 25% white.
        val recordingBackgroundColor =
            if (noteVM.hasBackground()) {
                ResourcesCompat.getColor(
                    requireContext().resources,
                    noteVM.noteBackgroundLiveData.value!!.accentColor,
                    requireContext().theme
                )
            } else {
                ThemeUtils.resolveThemeColor(requireContext(), R.attr.colorSecondary)
            }


        ShapeFactory.findPopupView(audioVM, R.id.tapToStartBackground).background =
            ThemeUtils.createCircleDrawable(recordingBackgroundColor)

        ShapeFactory.findPopupView(audioVM, R.id.pauseRecordingBackground).background =
            ThemeUtils.createCircleDrawable(recordingBackgroundColor)
        ShapeFactory.findPopupView(audioVM, R.id.startRecordingBackground).background =
            ThemeUtils.createCircleDrawable(recordingBackgroundColor)

        ShapeFactory.findPopupView(audioVM, R.id.saveAudioBackground).background =
            ThemeUtils.createCircleDrawable(
                ResourcesCompat.getColor(
                    resources,
                    R.color.white_25percent,
                    requireContext().theme
                )
            )
        ShapeFactory.findPopupView(audioVM, R.id.discardAudioBackground).background =
            ThemeUtils.createCircleDrawable(
                ResourcesCompat.getColor(
                    resources,
                    R.color.white_25percent,
                    requireContext().theme
                )
            )

        ShapeFactory.findPopupView(audioVM, R.id.tapToStartLayoutForeground)
            .setOnClickListener(StartRecordingClickListener(this, popupTimerVisibility, lineChart))



        ShapeFactory.findPopupView(audioVM, R.id.saveAudioLayout)
            .setOnClickListener(MultiActionClickListener2(3, this))

        ShapeFactory.findPopupView(audioVM, R.id.discardAudioLayout)
            .setOnClickListener(CardClickListener2(4, this))


        ShapeFactory.findPopupView(audioVM, R.id.startRecordingLayoutForeground).setOnClickListener(
            ToggleRecordingClickListener(
                this, popupTimerVisibility, lineChart
            )
        )

        ShapeFactory.findPopupView(audioVM, R.id.pauseRecordingLayoutForeground)
            .setOnClickListener(ToolbarClickListener(1, lineChart, this))
        // The dismiss listener receives this fragment, so closing the overlay calls back into it.
        audioVM.audioOverlayPopup.setOnDismissListener(AudioPopupDismissListener(this))
    }

    fun saveNote() {
        // These four calls receive the context with, in order, the flag true, whether a text color
        // other than "none" is set, the selected position, and the note. All four run before the
        // note's paths are encoded.
        com.bumptech.glide.manager.g.y(requireContext(), true)

        com.bumptech.glide.manager.g.v(requireContext(), noteVM.textColor != "none")

        com.bumptech.glide.manager.g.z(requireContext(), noteVM.selectedPosition)

        com.bumptech.glide.manager.g.w(requireContext(), noteVM.note!!)
        noteVM.encodeNotePaths()

        // Save note to database
        if (hasNoteId) {
            // An update runs on Dispatchers.IO in the view model's scope, so it can finish after
            // this method returns, and the tags are saved under currentNote's id. An insert runs
            // on the calling thread, and its returned id becomes noteId for everything saved
            // below.
            val noteToUpdate = noteVM.note!!
            noteVM.viewModelScope.launch(Dispatchers.IO) {
                noteVM.noteRepository.updateNote(noteToUpdate)
            }
            noteVM.saveNoteTags(noteVM.currentNote!!.id)
        } else {
            val inputNote = noteVM.note!!
            noteId = noteVM.noteRepository.dao.insertNote(inputNote)
            for (tag in noteVM.tagsLiveData.value!!) {
                noteVM.noteTagRepository.dao.insertNoteTag(NoteTag(0L, noteId, tag.id))
            }
            // Trophy 1 is checked only when a new note is inserted, not when an existing note is
            // updated.
            meVM.checkTrophy(1)
        }
        // Save audio files
        audioVM.saveUnsavedAudios(noteId)

        // Save note-related data
        noteVM.saveNoteTextColor(noteId)
        noteVM.saveNoteBackground(noteId)
        stickerVM.saveNoteStickers(noteId)

        // Sticker views are taken off the root layout after saveNoteStickers has stored them.
        for (view in stickerVM.highlighterViews) {
            (requireContext() as MainActivity).findCachedView<CoordinatorLayout>(R.id.root_layout).let {
                (it as CoordinatorLayout).removeView(
                    view
                )
            }
        }
        // The tag list is cleared only after the update or insert above has used it.
        noteVM.tagsLiveData.clear()
        if (pictureVM.savedPictures.value!!.isNotEmpty()) {
            // Trophy 5 is checked when the note has at least three stored pictures.
            if (pictureVM.savedPictures.value!!.size >= 3) {
                meVM.checkTrophy(5)
            }
        }
        for (i in pictureVM.unsavedPictures.value!!.indices) {
            //keep only the file name of the picture
            var pictureTitle = pictureVM.unsavedPictures.value!![i]
            // Only the file name is stored, so "/x/y/img.jpg" becomes "img.jpg". A path without
            // '/' is kept whole, because lastIndexOf returns -1 and substring(0) returns the full
            // string.
            pictureTitle = pictureTitle.substring(
                pictureTitle.lastIndexOf("/") + 1
            )
            val picture = Picture(
                0L,
                noteId,
                pictureTitle
            )
            pictureVM.saveEntry(picture)
        }
        pictureVM.deleteEntries(noteId)
        val allNotes: ArrayList<Note> = noteVM.allNotes

        // The saved note is appended to allNotes before checkVarietyTrophy looks at the notes.
        allNotes.add(noteVM.note!!)
        //update achievements list
        meVM.checkVarietyTrophy(allNotes)
        audioVM.deleteAudioFiles(requireContext())
        com.bumptech.glide.manager.g.r(requireContext(), pictureVM)
        // saveLastEdit runs after resetAll, so the stored last edit matches the reset lists and
        // not the note that was just saved.
        pictureVM.resetAll()
        audioVM.resetLists()

        noteVM.hasUnsavedChanges = false

        preferencesHelper.incrementNotesSaved()
        pictureVM.saveLastEdit()
        noteVM.resetEditState()
        adsVM.onNoteSaved()

        audioVM.releaseRecorder()
        audioVM.releasePlayers()

        noteVM.currentAction = ""

        stickerVM.resetLastEdit() // Reset sticker state after saving note
        // The shared note list is emptied and its loading indicator is switched on.
        ViewModelProvider(requireActivity()).get(NoteListViewModel::class.java).apply {
            LiveDataUtils.resetList(notesLive)
            notesList.clear()
            pictureVM.pendingCount = 0
            noteListVM.loadingVisible.value = true
        }
        //send Firebase event with the font of the saved note
        val font = noteVM.note?.font!!
        val bundle = Bundle().apply {
            putString("saved_font_value", font)
        }
        FirebaseAnalytics.getInstance(requireContext()).logEvent("saved_font_event", bundle)
        clearEditorFocus()
        val beforeAdDialog = BeforeAdDialog()
        // The dialog cannot be dismissed by back or by tapping outside it.
        beforeAdDialog.isCancelable = false
        beforeAdDialog.show(requireActivity().supportFragmentManager, "fragment")
    }

    fun updateAudioPlayButtons(i: Int) {
        val allPaths: List<String> =
            audioVM.savedAudios.value!!.plus(audioVM.unsavedAudios.value!!)
        // Every player other than player i is reset and prepared again with its path from the same
        // combined list that setupAudioRecordings built, so index j must still match. Its card
        // shows play and hides pause. Player i keeps its state. The comparison uses MediaPlayer's
        // equals, which is identity.
        for (j in audioVM.mediaPlayers.indices) {
            if (audioVM.mediaPlayers[j] != audioVM.mediaPlayers[i]) {
                audioVM.mediaPlayers[j].reset()
                audioVM.mediaPlayers[j].setDataSource(allPaths[j])
                audioVM.mediaPlayers[j].prepare()
                audioVM.views[j].findViewById<ImageView>(R.id.playAudio).visibility = View.VISIBLE
                audioVM.views[j].findViewById<ImageView>(R.id.playAudio).setImageDrawable(
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_play, requireContext().theme)
                )
                audioVM.views[j].findViewById<ImageView>(R.id.pauseAudio).visibility = View.GONE
            }
        }
    }

    fun tintTextFormatting(titleFormatting: FrameLayout) {
        // Theme-based look for the bar passed in: the background comes from the bg_text_formatting
        // attribute, and every icon is tinted with the primary text color. SRC_IN keeps each
        // icon's shape and replaces its color. The fab divider uses colorControlNormal.
        val backgroundResId = ThemeUtils.resolveThemeResourceId(requireContext(), R.attr.bg_text_formatting)
        titleFormatting.setBackgroundResource(backgroundResId)
        val filter: ColorFilter = PorterDuffColorFilter(
            ThemeUtils.resolveThemeColor(requireContext(), android.R.attr.textColorPrimary), PorterDuff.Mode.SRC_IN
        )
        titleFormatting.findViewById<ImageView>(R.id.backgroundIcon)
            .setColorFilter(filter)
        titleFormatting.findViewById<ImageView>(R.id.textSizeAndFontIcon)
            .setColorFilter(filter)
        titleFormatting.findViewById<ImageView>(R.id.boldIcon)
            .setColorFilter(filter)
        titleFormatting.findViewById<ImageView>(R.id.italicIcon)
            .setColorFilter(filter)
        titleFormatting.findViewById<ImageView>(R.id.underlineIcon)
            .setColorFilter(filter)
        titleFormatting.findViewById<ImageView>(R.id.textColorIcon)
            .setColorFilter(filter)
        titleFormatting.findViewById<ImageView>(R.id.textHighlightColorIcon)
            .setColorFilter(filter)
        titleFormatting.findViewById<ImageView>(R.id.bulletAndNumberingIcon)
            .setColorFilter(filter)
        titleFormatting.findViewById<ImageView>(R.id.backgroundIcon)
            .setColorFilter(filter)
        titleFormatting.findViewById<ImageView>(R.id.mediaIcon)
            .setColorFilter(filter)
        titleFormatting.findViewById<ImageView>(R.id.emojiIcon)
            .setColorFilter(filter)
        titleFormatting.findViewById<ImageView>(R.id.audioIcon)
            .setColorFilter(filter)
        titleFormatting.findViewById<ImageView>(R.id.stickerIcon)
            .setColorFilter(filter)
        titleFormatting.findViewById<ImageView>(R.id.drawingIcon)
            .setColorFilter(filter)
        titleFormatting.findViewById<LinearLayout>(R.id.fabLayout)
            .setBackgroundResource(backgroundResId)
        titleFormatting.findViewById<View>(R.id.fabDivider)
            .setBackgroundResource(ThemeUtils.resolveThemeResourceId(requireContext(), R.attr.colorControlNormal))
    }

    fun tintFormattingLayout(textFormatting: FrameLayout) {

        // Same views as tintTextFormatting, but the colors come from the current note background:
        // its background color, icon color and divider resource. noteBackgroundLiveData must hold
        // a value.
        val selectedTheme = noteVM.noteBackgroundLiveData.value!!
        textFormatting.setBackgroundResource(selectedTheme.backgroundColor)
        val filter: ColorFilter = PorterDuffColorFilter(
            ResourcesCompat.getColor(
                resources,
                selectedTheme.iconColor,
                requireContext().theme
            ), PorterDuff.Mode.SRC_IN
        )
        textFormatting.findViewById<ImageView>(R.id.backgroundIcon)
            .setColorFilter(filter)
        textFormatting.findViewById<ImageView>(R.id.textSizeAndFontIcon)
            .setColorFilter(filter)
        textFormatting.findViewById<ImageView>(R.id.boldIcon)
            .setColorFilter(filter)
        textFormatting.findViewById<ImageView>(R.id.italicIcon)
            .setColorFilter(filter)
        textFormatting.findViewById<ImageView>(R.id.underlineIcon)
            .setColorFilter(filter)
        textFormatting.findViewById<ImageView>(R.id.textColorIcon)
            .setColorFilter(filter)
        textFormatting.findViewById<ImageView>(R.id.textHighlightColorIcon)
            .setColorFilter(filter)
        textFormatting.findViewById<ImageView>(R.id.bulletAndNumberingIcon)
            .setColorFilter(filter)
        textFormatting.findViewById<ImageView>(R.id.backgroundIcon)
            .setColorFilter(filter)
        textFormatting.findViewById<ImageView>(R.id.mediaIcon)
            .setColorFilter(filter)
        textFormatting.findViewById<ImageView>(R.id.emojiIcon)
            .setColorFilter(filter)
        textFormatting.findViewById<ImageView>(R.id.audioIcon)
            .setColorFilter(filter)
        textFormatting.findViewById<ImageView>(R.id.stickerIcon)
            .setColorFilter(filter)
        textFormatting.findViewById<ImageView>(R.id.drawingIcon)
            .setColorFilter(filter)
        textFormatting.findViewById<LinearLayout>(R.id.fabLayout)
            .setBackgroundResource(selectedTheme.backgroundColor)
        textFormatting.findViewById<View>(R.id.fabDivider)
            .setBackgroundResource(selectedTheme.dividerResId)
    }

    companion object {
        const val INITIAL_VALUE = 0

        @JvmStatic
        fun updateMood(fragment: NoteFragment, mood: Int) {
            fragment.requireView().findViewById<ImageView>(R.id.mood)
                .setImageResource(MoodIcons.getMoodIcon(mood))
            //-1 means that no mood is selected
            if (mood == -1) {
                // With no mood, the icon is tinted with the theme's secondary text color.
                // Otherwise MULTIPLY with white leaves the icon's colors unchanged and alpha is
                // set to 1. Both cases end with the selectableItemBackground ripple behind the
                // icon.
                fragment.requireView().findViewById<ImageView>(R.id.mood).setColorFilter(
                    ThemeUtils.resolveThemeColor(
                        fragment.requireContext(),
                        android.R.attr.textColorSecondary
                    ), PorterDuff.Mode.SRC_IN
                )
            } else {
                fragment.requireView().findViewById<ImageView>(R.id.mood).setAlpha(1f)
                fragment.requireView().findViewById<ImageView>(R.id.mood)
                    .setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY)
            }

            val context = fragment.requireContext()
            val value = TypedValue()
            context.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)
            fragment.requireView().findViewById<ImageView>(R.id.mood)
                .setBackground(ContextCompat.getDrawable(context, value.resourceId))
        }

        @JvmStatic
        fun tintToolbarIcons(fragment: NoteFragment, color: Int) {
            (fragment.activity as MainActivity).findCachedView<Toolbar>(R.id.toolbar).let { view ->
                (view as Toolbar?)?.menu?.findItem(R.id.action_more)?.icon?.let { icon ->
                    icon.let {
                        (it as LayerDrawable).findDrawableByLayerId(R.id.icon)
                            .setColorFilter(
                                PorterDuffColorFilter(
                                    ResourcesCompat.getColor(
                                        fragment.requireContext().resources,
                                        color,
                                        fragment.requireContext().theme
                                    ), PorterDuff.Mode.SRC_IN
                                )
                            )
                    }
                }
            }
            (fragment.activity as MainActivity).findCachedView<Toolbar>(R.id.toolbar).let { view ->

                (view as Toolbar?)?.navigationIcon?.let { icon ->
                    icon.let { icon2 ->
                        (icon2 as LayerDrawable).findDrawableByLayerId(R.id.icon)
                            .setColorFilter(
                                PorterDuffColorFilter(
                                    ResourcesCompat.getColor(
                                        fragment.requireContext().resources,
                                        color,
                                        fragment.requireContext().theme
                                    ), PorterDuff.Mode.SRC_IN
                                )
                            )
                    }
                }
            }
        }
    }
}
