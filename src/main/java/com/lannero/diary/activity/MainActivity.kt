/*
 * Hosts the diary's main screen and holds the activity-scoped view models that its fragments,
 * dialogs and listener classes share. onCreate may hand off to the PIN screen first. Otherwise it
 * sets the language, inflates the layout, creates the view models and backup helpers, and observes
 * their one-shot values. It also starts consent and the Pro offer for users without Pro, and shows
 * the note list on a fresh start. The toolbar menu is built once, and onPrepareOptionsMenu then
 * shows only the items of the screen on top. Results of camera, file-picker and sign-in intents
 * arrive in onActivityResult by request code. Permission answers arrive in
 * onRequestPermissionsResult.
 */
package com.lannero.diary.activity

import ads.AdsViewModel
import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.audio.ChooseAudioFragment
import app.backup.DataBackup
import app.backup.DropboxBackup
import app.backup.GoogleDriveBackup
import app.backup.MainMenuBinder
import app.backup.NotificationHelper
import app.backup.SignInSuccessHandler
import app.dialog.DeleteNoteDialog
import app.dialog.PermissionDenyDialog
import app.dialog.RestoreBackupDialog
import app.dialog.RestoreFromIosDialog
import app.diary.model.AudioViewModel
import app.diary.model.BackupViewModel
import app.diary.model.Note
import app.diary.model.NoteListViewModel
import app.diary.model.PictureViewModel
import app.diary.model.QuoteViewModel
import app.diary.model.TagViewModel
import app.drawing.DrawingFragment
import app.drawing.DrawingViewModel
import app.listeners.AdsVisibilityHandler
import app.listeners.ArchiveChoiceLambda
import app.listeners.BackupRestoredLambda
import app.listeners.BaseProActivity
import app.listeners.CallbackAdapter
import app.listeners.CalendarMenuItemListener
import app.listeners.CalendarMonthObserver
import app.listeners.DatabaseBackupTask
import app.listeners.ExpandCalendarHandler
import app.listeners.ExportProgressObserver
import app.listeners.FragmentHelperLambda
import app.listeners.FragmentPresenceLambda
import app.listeners.InterstitialAdLoader
import app.listeners.MainMenuDialogListener
import app.listeners.MainMenuOptionsListener
import app.listeners.MainNoteRefreshAction
import app.listeners.MainValueForwarder
import app.listeners.MenuInvalidateObserver
import app.listeners.NoteDeletedLambda
import app.listeners.NoteUndoLambda
import app.listeners.PopupDismissClickListener
import app.listeners.PopupLineSpacingClickListener
import app.listeners.QuotesMenuListener
import app.listeners.RedoMenuItemListener
import app.listeners.RewardedAdErrorHandler
import app.listeners.SaveDrawingMenuListener
import app.listeners.ShareNotesMenuListener
import app.listeners.SortMenuListener
import app.listeners.ThemeChangeObserver
import app.listeners.ToolbarInsetsListener
import app.listeners.UndoMenuItemListener
import app.localstorage.LocalStorageFragment
import app.localstorage.LocalStorageViewModel
import app.media.NoteMediaViewModel
import app.pro.BillingManager
import app.ui2.MeFragment
import app.ui2.NoteListFragment
import app.util.LanguageUtils
import app.viewmodel2.ImageUriViewModel
import app.viewmodel2.InterstitialViewModel
import app.viewmodel2.StickerViewModel
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.kizitonwose.calendarview.CalendarView
import com.lannero.diary.database.AppDatabase
import com.lannero.diary.receiver.ProActivityAlarmReceiver
import editor.NoteFragment
import editor.NoteViewModel
import journal.notebook.memoir.write.diary.R
import p3.InterstitialHelper
import quotes.QuotesFragment
import java.io.File
import java.text.NumberFormat
import java.time.format.DateTimeFormatter
import java.util.concurrent.Executors

/**
 * The main screen: toolbar and headers, the fragment container that the navigator fills, and the
 * bottom navigation. It owns the activity-scoped view models the fragments and dialogs share.
 */
class MainActivity : BaseProActivity() {

    companion object {
        // Read by Java class-init leftovers.
        const val zero = 0

        /**
         * Request codes: those passed to startActivityForResult come back in onActivityResult, and
         * the permission codes come back in onRequestPermissionsResult. Each code must stay
         * distinct within its group.
         */
        const val REQUEST_BACKUP_ZIP = 7
        const val REQUEST_IOS_ZIP = 8
        const val REQUEST_GOOGLE_SIGN_IN = 101
        const val REQUEST_IMAGE_CAPTURE = 12
        const val REQUEST_GALLERY_PERMISSION = 2
        const val REQUEST_EXPORT_PERMISSION = 3
        const val REQUEST_EXPORT_PERMISSION_DOWNLOADS = 4
        const val REQUEST_AUDIO_PERMISSION = 5
        const val REQUEST_BACKUP_PERMISSION = 6
        const val REQUEST_NOTIFICATION_PERMISSION = 11

        /**
         * Shows the loaded native ad of the header in the given card. Without a loaded ad the card
         * stays hidden.
         */
        @JvmStatic
        fun populateNativeAd(activity: MainActivity, frame: CardView) {
            // adsVM is read from the passed activity, so it must have finished onCreate; with no
            // loaded ad the card is simply hidden.
            val nativeAd = activity.adsVM.nativeAd
            if (nativeAd == null) {
                frame.visibility = View.GONE
                return
            }
            // Inflated without a parent, because it is added to the card by hand below.
            val adView = activity.layoutInflater.inflate(R.layout.view_native_start_ad, null) as NativeAdView
            // Each asset view is registered on the NativeAdView as well as filled, so the ads SDK
            // knows which view is the headline, body, button and icon.
            adView.headlineView = adView.findViewById(R.id.ad_headline_native_start)
            (adView.headlineView as TextView).text = nativeAd.headline
            adView.bodyView = adView.findViewById(R.id.ad_body_native_start)
            (adView.bodyView as TextView).text = nativeAd.body
            adView.callToActionView = adView.findViewById(R.id.ad_call_to_action_native_start)
            (adView.callToActionView as Button).text = nativeAd.callToAction
            // The icon is optional; without one, the icon view keeps its layout state and is not
            // registered.
            nativeAd.icon?.let {
                val iconView = adView.findViewById<ImageView>(R.id.ad_app_icon_native_start)
                iconView.setImageDrawable(it.drawable)
                adView.iconView = iconView
            }
            // Called after all asset views are assigned, so the ad is bound to the views
            // registered above.
            adView.setNativeAd(nativeAd)
            // Clears any earlier ad, so repeated calls leave exactly one ad view in the card.
            frame.removeAllViews()
            frame.addView(adView)
            frame.visibility = View.VISIBLE
        }

        /**
         * Deletes a note whose Undo snackbar was dismissed: its row, its pictures, audios,
         * background and text colour.
         */
        @JvmStatic
        fun deleteNoteAndMedia(activity: MainActivity, note: Note, snackbar: Snackbar) {
            // The picture rows of the note are read before its database row is deleted at the end.
            val pictures = activity.pictureVM.getEntriesForNote(note.id)
            val picturesDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            for (picture in pictures) {
                // Only the file name of the stored path is kept and resolved under the current
                // Pictures folder. For example, ".../Pictures/IMG_1.jpg" becomes
                // <Pictures>/IMG_1.jpg.
                val file = File(picturesDir, File(picture.path).name)
                if (file.exists()) file.delete()
            }
            // Audio deletion goes through the activity-scoped AudioViewModel, which also gets the
            // activity as its context.
            ViewModelProvider(activity)[AudioViewModel::class.java].deleteAllAudiosForNote(note.id, activity)
            activity.noteVM.deleteNoteBackground(note.id)
            activity.noteVM.deleteNoteTextColor(note.id)
            AppDatabase.getDatabase(activity).noteDao().deleteNote(note)
            // The field is cleared only when it still holds this snackbar; a newer snackbar shown
            // in the meantime stays referenced.
            if (activity.snackbar === snackbar) activity.snackbar = null
        }
    }

    /**
     * The activity-wide fragmentHelper; onCreate sets it before any observer or menu uses it.
     */
    lateinit var fragmentHelper: androidx.lifecycle.s
    /**
     * All view models below come from ViewModelProvider(this), so fragments that ask the
     * activity's provider get these same instances.
     */
    lateinit var noteVM: NoteViewModel
    lateinit var noteListVM: NoteListViewModel
    /**
     * Read-only alias of noteListVM for callers that use this name.
     */
    val noteListViewModel: NoteListViewModel get() = noteListVM
    lateinit var pictureVM: PictureViewModel
    lateinit var adsVM: AdsViewModel
    lateinit var quotesVM: QuoteViewModel
    lateinit var backupVM: BackupViewModel
    lateinit var tagVM: TagViewModel
    lateinit var drawingVM2: DrawingViewModel
    lateinit var interstitialAdVM: InterstitialViewModel
    lateinit var interstitialHelper: InterstitialHelper
    lateinit var internalStorageHelper: DataBackup
    lateinit var consentInformation: ConsentInformation
    lateinit var mainMenuBinder: MainMenuBinder

    /**
     * The snackbar shown last (task points, note undo); deleteNoteAndMedia clears it only when it
     * matches.
     */
    @JvmField
    var snackbar: Snackbar? = null
    var featureCount = 0
    /**
     * Grouping is off, so 12345 is formatted as "12345" and not "12,345".
     */
    val numberFormatter: NumberFormat = NumberFormat.getInstance().apply { isGroupingUsed = false }
    /**
     * MonthFormatter is used as the initializer; the formatter is built on first access and then
     * reused.
     */
    val lazyAdapter: Lazy<DateTimeFormatter> = lazy(MonthFormatter)

    // A purchase flow started from this screen; the styling menus wait while it runs.
    val isInAppPurchaseRunning: LiveData<Boolean> = MutableLiveData(false)

    /**
     * A null lookup result is stored too, but a null or detached entry is looked up again on the
     * next call.
     */
    private val viewCache = HashMap<Int, View?>()
    private var cameraImageFile: File? = null
    private var appBarOffsetListener: app.listeners.AppBarOffsetListener? = null

    /**
     * Returns a cached view only while it is attached to the window. A view left over from a
     * replaced layout is detached, so it is found again and the cache entry is overwritten.
     */
    fun findCachedViewById(id: Int): View? {
        val cached = viewCache[id]
        if (cached != null && cached.isAttachedToWindow) return cached
        val view = findViewById<View>(id)
        viewCache[id] = view
        return view
    }

    /**
     * Nothing here checks the type; the caller chooses T, and a wrong choice fails at the call
     * site.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(id: Int): T = findCachedViewById(id) as T

    fun getIabHelper(): BillingManager = mIABHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Started without passing the code lock ("source" 1 = unlocked, theme restart): the PIN is
        // asked first.
        if (intent.getIntExtra("source", 0) != 1 && savedInstanceState == null &&
            preferencesHelper.getCodelock().isNotEmpty()
        ) {
            startActivity(Intent(this, CodelockActivity::class.java).putExtra("source", 0))
            finish()
            return
        }
        // Runs before setContentView, so the layout and every string inflated afterwards use the
        // chosen language.
        LanguageUtils.setLocale(this, preferencesHelper.getLanguageOption())
        setContentView(R.layout.activity_main)
        setSupportActionBar(findViewById(R.id.toolbar))
        // The reminder and offer notifications are posted to these channels.
        NotificationHelper.createNotificationChannels(this)
        // The daily quote alarm follows its switch (QuotesMenuListener), which is on until switched off.
        if (preferencesHelper.prefs.getBoolean("isDailyQuoteNotificationActive", true)) app.util.CommonUtils.scheduleQuotesAlarm(this)

        // The provider is scoped to this activity, so the view models outlive rotation while this
        // onCreate runs again.
        val provider = ViewModelProvider(this)
        noteVM = provider[NoteViewModel::class.java]
        noteListVM = provider[NoteListViewModel::class.java]
        pictureVM = provider[PictureViewModel::class.java]
        adsVM = provider[AdsViewModel::class.java]
        quotesVM = provider[QuoteViewModel::class.java]
        backupVM = provider[BackupViewModel::class.java]
        tagVM = provider[TagViewModel::class.java]
        drawingVM2 = provider[DrawingViewModel::class.java]
        interstitialAdVM = provider[InterstitialViewModel::class.java]
        // The backup helpers hold this activity. They are replaced on every onCreate, so the
        // surviving BackupViewModel never keeps an old activity's helpers.
        backupVM.driveHelper = GoogleDriveBackup(this)
        backupVM.dropboxHelper = DropboxBackup(this)
        interstitialHelper = InterstitialHelper(this)
        internalStorageHelper = DataBackup(this)
        fragmentHelper = androidx.lifecycle.s(this)

        // The insets of the whole root layout go to ToolbarInsetsListener.
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.root_layout), ToolbarInsetsListener(this))
        mainMenuBinder = MainMenuBinder(findViewById(R.id.bottomNavigation))
        // The false flag limits the callbacks to fragments of supportFragmentManager itself, not
        // their children.
        supportFragmentManager.registerFragmentLifecycleCallbacks(HeaderResetCallbacks(), false)

        val calendarView = findViewById<CalendarView>(R.id.calendarView)
        calendarView.monthScrollListener = CalendarMonthObserver(this)
        findViewById<View>(R.id.calendarPreviousMonth).setOnClickListener(app.listeners.ActionClickListener(0, this))
        findViewById<View>(R.id.calendarNextMonth).setOnClickListener(app.listeners.DialogClickListener(0, this))

        // One-shot events of the view models; each handler resets the value it acts on.
        noteVM.isBusy.observe(this) { ExpandCalendarHandler(this).invoke(it) }
        // isSaving and adsVisibleLiveData (below) go through the same handler, so a change in
        // either one re-evaluates ad visibility.
        noteVM.isSaving.observe(this) { AdsVisibilityHandler(this).invoke(it) }
        // Null values are not passed on, so a value reset to null triggers nothing.
        noteVM.isLoadingPictures.observe(this) { if (it != null) NoteDeletedLambda(this).invoke(it) }
        noteListVM.refreshEvent.observe(this) { MainNoteRefreshAction(this).invoke(it) }
        noteListVM.progressVisible.observe(this) { if (it != null) NoteUndoLambda(this).invoke(it) }
        noteListVM.notesLive.observe(this) { MenuInvalidateObserver(this).invoke(it) }
        // Uses the current isSaving value; a null isSaving counts as false.
        adsVM.adsVisibleLiveData.observe(this) { AdsVisibilityHandler(this).invoke(noteVM.isSaving.value == true) }
        adsVM.rewardedAdFailed.observe(this) { RewardedAdErrorHandler(this).invoke(it) }
        adsVM.rewardedTheme.observe(this) { ThemeChangeObserver(this).invoke(it) }
        adsVM.adClosed.observe(this, MainValueForwarder(ExportProgressObserver(this)))
        // After a restore the app restarts; the toast is shown once.
        BackupRestoredLambda(this).invoke(preferencesHelper.prefs.getBoolean("shouldShowBackupToast", false))
        ViewModelProvider(this)[app.diary.model.AchievementsViewModel::class.java].selectedTrophy.observe(this) {
            if (it != null) ArchiveChoiceLambda(this).invoke(it)
        }
        interstitialAdVM.interstitialAvailable.observe(this) { InterstitialAdLoader(this).invoke(it) }
        // The flag is put back to false before showing. LiveData hands its last value to a new
        // observer, and the ad would otherwise show again after recreation.
        interstitialAdVM.showRequested.observe(this) {
            if (it) {
                interstitialAdVM.showRequested.value = false
                interstitialHelper.show(this)
            }
        }
        ViewModelProvider(this)[NoteMediaViewModel::class.java].currentPosition.observe(this) {
            FragmentHelperLambda(this).invoke(it)
        }
        ViewModelProvider(this)[LocalStorageViewModel::class.java].selectedMedia.observe(this) {
            // The value itself is ignored; any change of the picked media triggers the handler.
            FragmentPresenceLambda(this).invoke(null)
        }

        // Consent first; ads and the offer notification are set up only for users without a pro
        // purchase.
        consentInformation = UserMessagingPlatform.getConsentInformation(this)
        // Users with Pro get neither the offer alarm nor the consent request. Their ads are
        // decided elsewhere.
        if (!BillingManager.hasAnyPro(this)) {
            scheduleProOffer()
            consentInformation.requestConsentInfoUpdate(
                this,
                ConsentRequestParameters.Builder().build(),
                CallbackAdapter(this),
                { android.util.Log.w("GDPR", it.message) }
            )
        }

        // Only on a fresh start: after recreation the fragment manager restores its own fragments,
        // and the proUpgradeSource extra is not acted on a second time.
        if (savedInstanceState == null) {
            fragmentHelper.f(NoteListFragment::class.java, null)
            // Opened from an offer notification (NativeStartActivity).
            intent.getStringExtra("proUpgradeSource")?.let { launchProUpgrade(it, 0) }
        }
    }

    /**
     * Every item is inflated and gets its listener here, once; onPrepareOptionsMenu then only
     * toggles visibility.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        menu.findItem(R.id.action_search).setOnMenuItemClickListener {
            toggleSearchBar()
            // Returning true marks the click as handled.
            true
        }
        menu.findItem(R.id.action_calendar).setOnMenuItemClickListener(CalendarMenuItemListener(this))
        menu.findItem(R.id.action_sort).setOnMenuItemClickListener(SortMenuListener(this))
        menu.findItem(R.id.action_share_notes).setOnMenuItemClickListener(ShareNotesMenuListener(this))
        menu.findItem(R.id.action_export).setOnMenuItemClickListener(MainMenuOptionsListener(this))
        menu.findItem(R.id.action_delete_notes).setOnMenuItemClickListener(MainMenuDialogListener(this))
        menu.findItem(R.id.action_quotes_more).setOnMenuItemClickListener(QuotesMenuListener(this))
        menu.findItem(R.id.action_undo).setOnMenuItemClickListener(UndoMenuItemListener(this))
        menu.findItem(R.id.action_redo).setOnMenuItemClickListener(RedoMenuItemListener(this))
        menu.findItem(R.id.action_save_drawing).setOnMenuItemClickListener(SaveDrawingMenuListener(this))
        menu.findItem(R.id.action_more).setOnMenuItemClickListener {
            showNoteMorePopup()
            true
        }
        return true
    }

    /** Shows the menu items of the screen on top. */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // For example, on the list with two notes long-pressed: search, calendar and sort are
        // hidden, and share, export and delete are shown. Sort is also hidden while noteVM.isBusy
        // is true.
        val onList = fragmentHelper.d(NoteListFragment::class.java)
        // Long-pressed notes are in notesLive: they can be shared, exported or deleted.
        val selecting = onList && !noteListVM.notesLive.value.isNullOrEmpty()
        menu.findItem(R.id.action_search).isVisible = onList && !selecting
        menu.findItem(R.id.action_calendar).isVisible = onList && !selecting
        menu.findItem(R.id.action_sort).isVisible = onList && !selecting && noteVM.isBusy.value != true
        menu.findItem(R.id.action_share_notes).isVisible = selecting
        menu.findItem(R.id.action_export).isVisible = selecting
        menu.findItem(R.id.action_delete_notes).isVisible = selecting
        menu.findItem(R.id.action_quotes_more).isVisible = fragmentHelper.d(QuotesFragment::class.java)
        val drawing = fragmentHelper.d(DrawingFragment::class.java)
        menu.findItem(R.id.action_undo).isVisible = drawing
        menu.findItem(R.id.action_redo).isVisible = drawing
        menu.findItem(R.id.action_save_drawing).isVisible = drawing
        val editing = fragmentHelper.d(NoteFragment::class.java)
        val moreItem = menu.findItem(R.id.action_more)
        moreItem.isVisible = editing
        // The editor's toolbar icons follow the app bar's collapse (one listener at a time).
        val appBar = findCachedViewById(R.id.appBar) as AppBarLayout
        // onPrepareOptionsMenu runs on every invalidateOptionsMenu. Removing the old listener
        // first keeps exactly one listener, holding the current moreItem, on the app bar.
        appBarOffsetListener?.let { appBar.removeOnOffsetChangedListener(it) }
        appBarOffsetListener = null
        if (editing) {
            appBarOffsetListener = app.listeners.AppBarOffsetListener(this, moreItem).also {
                appBar.addOnOffsetChangedListener(it)
            }
        }
        // The superclass result decides whether the menu is shown.
        return super.onPrepareOptionsMenu(menu)
    }

    /** Shows the notes search field in the toolbar, or hides it and clears the search. */
    private fun toggleSearchBar() {
        // Hiding clears the input and calls onClear before the bar disappears, so a search is not
        // left applied to the list.
        val searchBar = findCachedView<widget.SearchBar>(R.id.searchBar)
        if (searchBar.visibility == View.VISIBLE) {
            searchBar.searchInput?.setText("")
            searchBar.onClear()
            searchBar.visibility = View.GONE
        } else {
            searchBar.visibility = View.VISIBLE
            searchBar.searchInput?.requestFocus()
        }
    }

    /** The editor's "more" popup: share the note or delete it. */
    private fun showNoteMorePopup() {
        val popupWindow = PopupWindow(this)
        val content = LayoutInflater.from(this).inflate(R.layout.layout_note_more_popup_window, null)
        popupWindow.contentView = content
        // A focusable popup takes key focus, so Back closes it first.
        popupWindow.isFocusable = true
        popupWindow.width = WindowManager.LayoutParams.WRAP_CONTENT
        popupWindow.height = WindowManager.LayoutParams.WRAP_CONTENT
        content.findViewById<View>(R.id.shareNoteLayout).setOnClickListener(PopupDismissClickListener(popupWindow, this))
        content.findViewById<View>(R.id.deleteNoteLayout).setOnClickListener(PopupLineSpacingClickListener(0, popupWindow, this))
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // Placed at the top-end corner of the window, 1.5 toolbar heights down. With a 56 px
        // toolbar the offset is 84 px.
        popupWindow.showAtLocation(toolbar, Gravity.TOP or Gravity.END, 0, (toolbar.height * 1.5).toInt())
    }

    /** Deletes the note being edited after confirmation (the "more" popup's delete row). */
    fun onPopupOptionSelected() {
        // The dialog finds the note by the id in its tag (0 = a note not saved yet).
        DeleteNoteDialog().show(supportFragmentManager, (noteVM.currentNote?.id ?: 0L).toString())
    }

    /** Shares the note being edited as text. */
    fun shareNote() {
        // Without a current note nothing is shared.
        val note = noteVM.currentNote ?: return
        // HtmlCompat.fromHtml turns the stored HTML of title and text into plain text, and a blank
        // line separates them.
        val text = StringBuilder()
            .append(androidx.core.text.HtmlCompat.fromHtml(note.title, 0))
            .append("\n\n")
            .append(androidx.core.text.HtmlCompat.fromHtml(note.text, 0))
        // Users without Pro get the app's footer line appended.
        if (!BillingManager.hasAnyPro(this)) text.append(getString(R.string.share_note_bottom_text))
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_note_subject))
        intent.putExtra(Intent.EXTRA_TEXT, text.toString())
        startActivity(Intent.createChooser(intent, getString(R.string.share_note_chooser_text)))
    }

    /**
     * Collapses at once, without animation.
     */
    fun collapseAppBar() {
        (findCachedViewById(R.id.appBar) as AppBarLayout?)?.setExpanded(false, false)
    }

    /** Expands the app bar when the page at the given index is the first one (pictures shown). */
    fun showCachedOrder(index: Int) {
        (findCachedViewById(R.id.appBar) as AppBarLayout?)?.setExpanded(index == 0, true)
    }

    /** Takes the editor's stickers off the screen (they are drawn over root_layout). */
    fun removeStickers() {
        // The sticker views live in StickerViewModel's list. The list is cleared after removal so
        // that no view is removed twice later.
        val stickerVM = ViewModelProvider(this)[StickerViewModel::class.java]
        val root = findCachedView<ViewGroup>(R.id.root_layout)
        for (view in stickerVM.highlighterViews) root.removeView(view)
        stickerVM.highlighterViews.clear()
    }

    /** A media screen opens over the editor: the keyboard is closed and the app bar collapsed. */
    fun onMediaOpened() {
        // The keyboard is hidden only when a view has focus, because its window token is needed.
        currentFocus?.let {
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(it.windowToken, 0)
        }
        collapseAppBar()
    }

    /**
     * Shows the header of the screen on top: 2 = Me, 3 = Quotes, 4 = note list; any other value
     * hides the headers.
     */
    fun setHeaderMode(mode: Int) {
        // For example, mode 3 shows the Me header, the quotes fragment pager and the quote
        // buttons, and hides the list header and quotesPager. Mode 2 shows the Me header and
        // quotesPager.
        val listHeader = if (mode == 4) View.VISIBLE else View.GONE
        val meHeader = if (mode == 2 || mode == 3) View.VISIBLE else View.GONE
        val quotes = if (mode == 3) View.VISIBLE else View.GONE
        findCachedViewById(R.id.noteListHeader)?.visibility = listHeader
        findCachedViewById(R.id.meHeaderLayout)?.visibility = meHeader
        findCachedViewById(R.id.quotesPager)?.visibility = if (mode == 2) View.VISIBLE else View.GONE
        findCachedViewById(R.id.quotesFragmentPager)?.visibility = quotes
        findCachedViewById(R.id.quotesButtonsLayout)?.visibility = quotes
        // The calendar is hidden for every mode other than the list. On the list it keeps its
        // state.
        if (mode != 4) findCachedViewById(R.id.calendarRoot)?.visibility = View.GONE
        // A date title left by the calendar does not carry over to another screen.
        supportActionBar?.title = getString(R.string.app_name)
        // The menu is rebuilt for the new screen through onPrepareOptionsMenu.
        invalidateOptionsMenu()
    }

    /** Shows that a Me task was completed and its points earned. */
    fun showTaskCompleted(points: Int, task: Int) {
        val root = findCachedViewById(R.id.root_layout) ?: return
        // Kept in the snackbar field, replacing the earlier reference.
        snackbar = Snackbar.make(root, "+$points", Snackbar.LENGTH_SHORT).also { it.show() }
    }

    /** The toolbar title of the picture viewer: position of the shown picture of all. */
    fun updateNoteMediaCounter() {
        val mediaVM = ViewModelProvider(this)[NoteMediaViewModel::class.java]
        // For example, position 0 of 5 pictures gives "1/5". With no pictures the title is empty.
        val position = mediaVM.currentPosition.value ?: 0
        supportActionBar?.title = if (mediaVM.imageCount > 0) "${position + 1}/${mediaVM.imageCount}" else ""
    }

    /**
     * The toolbar title of the gallery picker: pictures of the note plus the picked ones, of the
     * limit (3 without pro, 15 with).
     */
    fun updatePhotoCounter() {
        val localStorageVM = ViewModelProvider(this)[LocalStorageViewModel::class.java]
        // For example, 2 saved pictures and 1 newly picked one give "3/3" without Pro.
        val count = localStorageVM.savedPictureCount + localStorageVM.selectedMedia.value.orEmpty().size
        val limit = if (BillingManager.hasAnyPro(this)) 15 else 3
        supportActionBar?.title = "$count/$limit"
    }

    fun showLocalStorageFragment() {
        fragmentHelper.f(LocalStorageFragment::class.java, null)
    }

    fun onAddAudioClicked() {
        fragmentHelper.f(ChooseAudioFragment::class.java, null)
    }

    /** Takes a picture with the camera app into the app's Pictures folder. */
    fun launchCamera() {
        val dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: return
        if (!dir.exists()) dir.mkdirs()
        // The time-stamped name keeps each capture in its own file.
        val file = File(dir, "IMG_${System.currentTimeMillis()}.jpg")
        // Kept because the camera app writes to the URI and returns no data. onActivityResult
        // finds the picture through this field.
        cameraImageFile = file
        // The authority has to match a FileProvider declared for this package, or getUriForFile
        // throws.
        val uri = FileProvider.getUriForFile(this, "$packageName.fileprovider", file)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        // Lets the camera app write to this app's file through the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        // Without a camera app the request is not sent, and the error toast is shown instead.
        if (intent.resolveActivity(packageManager) != null) {
            startActivityForResult(intent, REQUEST_IMAGE_CAPTURE)
        } else {
            Toast.makeText(this, getString(R.string.error), Toast.LENGTH_SHORT).show()
        }
    }

    /** Copies the database and the media folders to the local backup folder on a worker thread. */
    fun startBackup() {
        // A new single-thread executor for each backup. shutdown still lets the queued task run,
        // and the thread ends when it is done.
        val executor = Executors.newSingleThreadExecutor()
        executor.execute(
            DatabaseBackupTask(this, Handler(Looper.getMainLooper()), 0)
        )
        executor.shutdown()
    }

    fun requestNotificationPermission() {
        // Only from API 33, where POST_NOTIFICATIONS is a runtime permission; the answer arrives
        // in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= 33 &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.POST_NOTIFICATIONS), REQUEST_NOTIFICATION_PERMISSION)
        }
    }

    /**
     * Arms the offer notification at the stored next offer time while it is ahead and within the
     * offer period; the first start stores a period whose first offer comes a week later. The
     * request code is the period's start, the code BillingManager.resetProState names.
     */
    private fun scheduleProOffer() {
        val prefs = preferencesHelper.prefs
        // The first start has no stored period, so one is created before the times are read.
        if (!prefs.contains("startDateForProAlarm")) preferencesHelper.scheduleProAlarm(true)
        val next = prefs.getLong("nextProAlarmTime", 0L)
        // For example, with nothing stored next is 0, which is behind the current time, so no
        // alarm is set.
        if (next < System.currentTimeMillis() || next > prefs.getLong("endDateForProAlarm", 0L)) return
        // FLAG_UPDATE_CURRENT reuses the PendingIntent with the same request code. Arming again on
        // the next start replaces the alarm instead of adding a second one.
        val pendingIntent = PendingIntent.getBroadcast(
            this, prefs.getLong("startDateForProAlarm", 0L).toInt(), Intent(this, ProActivityAlarmReceiver::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        (getSystemService(Context.ALARM_SERVICE) as AlarmManager).set(AlarmManager.RTC_WAKEUP, next, pendingIntent)
    }

    /**
     * Passes this activity to BaseProActivity.launchProUpgrade.
     */
    fun launchProUpgrade(upGradeFrom: String, resultCode: Int) {
        BaseProActivity.launchProUpgrade(this, upGradeFrom, resultCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // The picked archive's URI is stored in the shared BackupViewModel, with the import
            // flag set, before the restore dialog opens.
            REQUEST_BACKUP_ZIP -> if (resultCode == Activity.RESULT_OK && data?.data != null) {
                backupVM.isImporting = true
                // The non-null assertions hold because data?.data was checked in the condition.
                backupVM.backupUri = data.data!!
                RestoreBackupDialog().show(supportFragmentManager, null)
            }
            // The iOS archive's URI goes to ImageUriViewModel before RestoreFromIosDialog is
            // shown.
            REQUEST_IOS_ZIP -> if (resultCode == Activity.RESULT_OK && data?.data != null) {
                ViewModelProvider(this)[ImageUriViewModel::class.java].imageUri = data.data!!
                RestoreFromIosDialog().show(supportFragmentManager, null)
            }
            // Only a successful sign-in is passed to the Drive helper.
            REQUEST_GOOGLE_SIGN_IN -> if (resultCode == Activity.RESULT_OK) {
                GoogleSignIn.getSignedInAccountFromIntent(data)
                    .addOnSuccessListener { SignInSuccessHandler(backupVM.driveHelper).invoke(it) }
            }
            REQUEST_IMAGE_CAPTURE -> {
                val file = cameraImageFile
                // A capture counts only when the result is OK and the file was written. The
                // picture is then added by file name and the edit is saved.
                if (resultCode == Activity.RESULT_OK && file != null && file.exists()) {
                    pictureVM.addUnsavedPicture(file.name)
                    pictureVM.saveLastEdit()
                } else {
                    // A cancelled or failed capture deletes the file reserved for it.
                    file?.delete()
                }
                // Cleared in every case, so a later result does not reuse the file.
                cameraImageFile = null
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result (an interrupted request) counts as denied, and so does any single denial
        // among several permissions.
        val granted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        when (requestCode) {
            // A granted gallery permission opens the picker at once; every denied case shows
            // PermissionDenyDialog with its own argument.
            REQUEST_GALLERY_PERMISSION ->
                if (granted) showLocalStorageFragment() else PermissionDenyDialog(0).show(supportFragmentManager, null)
            REQUEST_AUDIO_PERMISSION ->
                if (!granted) PermissionDenyDialog(1).show(supportFragmentManager, null)
            REQUEST_EXPORT_PERMISSION ->
                if (!granted) PermissionDenyDialog(2).show(supportFragmentManager, null)
            REQUEST_EXPORT_PERMISSION_DOWNLOADS ->
                if (!granted) PermissionDenyDialog(3).show(supportFragmentManager, null)
            // Backup, like the Downloads export, uses argument 3, and a grant starts the backup
            // directly.
            REQUEST_BACKUP_PERMISSION ->
                if (granted) startBackup() else PermissionDenyDialog(3).show(supportFragmentManager, null)
            REQUEST_NOTIFICATION_PERMISSION ->
                if (!granted) PermissionDenyDialog(4).show(supportFragmentManager, null)
        }
    }

    /** Screens without a header of their own hide the headers when their view is created. */
    private inner class HeaderResetCallbacks : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
            // Dialogs and nested fragments are skipped, so opening them leaves the header of the
            // screen below in place.
            if (f is DialogFragment || f.parentFragment != null) return
            // Mode 0 matches none of the header modes, so every header is hidden and the title
            // reset.
            if (f !is NoteListFragment && f !is MeFragment && f !is QuotesFragment) setHeaderMode(0)
            // Runs for every top-level screen, including the three with headers, so the menu
            // always matches the new screen.
            invalidateOptionsMenu()
        }
    }
}
