/*
 * Shows the user's notes in a RecyclerView grouped by month and binds the add button, the
 * select-all checkbox, a scroll listener and a set of LiveData observers. The lateinit view models
 * and views are filled in onStart before any observer is registered, and each observer receives
 * this fragment and reads those fields. The adapter and observers are bound once per view
 * lifecycle. onResume checks note and picture counts against achievement trophies and posts a
 * rating prompt, while onPause hides the button and resets editor state.
 */
package app.ui2

import app.util.FabAnimations
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.backup.PreferencesHelper
import app.backup.ThemeUtils
import app.diary.model.AchievementsViewModel
import app.diary.model.NoteListViewModel
import app.diary.model.PictureViewModel
import app.diary.model.TagViewModel
import app.diary.model.Note
import app.diary.model.ByIntValueComparator
import app.viewmodel2.InterstitialViewModel
import ads.AdsViewModel
import app.dialog.ViewClickDispatcher
import com.lannero.diary.activity.MainActivity
import com.lannero.diary.adapter.MonthlyDividedNotesAdapter
import editor.NoteViewModel
import java.time.LocalDate
import java.util.ArrayList
import java.util.LinkedHashSet
import journal.notebook.memoir.write.diary.R

class NoteListFragment : Fragment() {
    lateinit var fabAdd: ImageView
    lateinit var preferencesHelper: PreferencesHelper
    lateinit var noteVM: NoteViewModel
    lateinit var tagVM: TagViewModel
    lateinit var pictureVM: PictureViewModel
    lateinit var noteListVM: NoteListViewModel
    lateinit var meVM: AchievementsViewModel
    lateinit var selectAllNotesCheckBox: CheckBox
    lateinit var selectedNotesCount: TextView
    lateinit var purchaseViewModel: InterstitialViewModel
    lateinit var adsVM: AdsViewModel
    lateinit var fragmentHelper: androidx.lifecycle.s
    var selectedDates = ArrayList<LocalDate>()
    /**
     * DayNotesUpdater filters by a day only when that day is in this set; the LinkedHashSet keeps
     * insertion order and holds each date once.
     */
    var selectedDateSet = LinkedHashSet<LocalDate>()
    /**
     * Holds the view lifecycle owner the list was last bound to, so a restart with the same view
     * does not register observers a second time.
     */
    private var boundViewOwner: androidx.lifecycle.LifecycleOwner? = null
    /** The days that have notes (the calendar marks them); the same set as selectedDateSet. */
    val markedDates: LinkedHashSet<LocalDate> get() = selectedDateSet

    override fun onStart() {
        super.onStart()

        preferencesHelper = PreferencesHelper(requireContext())
        // fragmentHelper is built from the activity here, so it is available to observers such as
        // MediaDeleteObserver-style callbacks that call it after onStart.
        fragmentHelper = androidx.lifecycle.s(requireActivity())

        noteVM = ViewModelProvider(requireActivity())[NoteViewModel::class.java]
        tagVM = ViewModelProvider(requireActivity())[TagViewModel::class.java]
        pictureVM = ViewModelProvider(requireActivity())[PictureViewModel::class.java]
        noteListVM = ViewModelProvider(requireActivity())[NoteListViewModel::class.java]
        meVM = ViewModelProvider(requireActivity())[AchievementsViewModel::class.java]
        purchaseViewModel =
            ViewModelProvider(requireActivity())[InterstitialViewModel::class.java]

        activity?.let {
            fabAdd = it.findViewById(R.id.fab)
            selectedNotesCount = it.findViewById(R.id.selectedNotesCount)
            selectAllNotesCheckBox = it.findViewById(R.id.selectAllNotesCheckBox)

            it.findViewById<ImageView>(R.id.noteFragmentBackground).visibility = View.GONE
            (context as MainActivity).window.navigationBarColor = ThemeUtils.resolveThemeColor(
                requireContext(),
                android.R.attr.navigationBarColor
            )
        }

        // The ripple uses the theme's secondary text color over the FAB drawable; the rounded
        // rectangle acts as the mask, so only its shape limits the ripple. If the drawable cannot
        // be loaded, let returns null and the background is cleared.
        fabAdd.background = ContextCompat.getDrawable(requireContext(), R.drawable.drawable_fab)?.let {
            RippleDrawable(
                ColorStateList.valueOf(
                    ThemeUtils.resolveThemeColor(
                        requireContext(),
                        android.R.attr.textColorSecondary
                    )
                ),
                it,
                GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    setColor(
                        ThemeUtils.resolveThemeColor(
                            requireContext(),
                            android.R.attr.textColorSecondary
                        )
                    )
                    cornerRadius = 200f
                }
            )
        }

        // onStart runs on every return to the foreground, but a recreated view brings a new
        // viewLifecycleOwner, so binding happens again only for a new view.
        if (boundViewOwner === viewLifecycleOwner) return
        boundViewOwner = viewLifecycleOwner

        // Keeps up to 20 off-screen item views cached so scrolling back does not rebind them.
        requireView().findViewById<RecyclerView>(R.id.noteListRecycler).setItemViewCacheSize(20)
        val noteList = requireView().findViewById<RecyclerView>(R.id.noteListRecycler)
		ThemeUtils.applyBottomPadding(noteList)

        // The first adapter comes from the month groups sorted by the current sort type; both
        // LiveData values must already be set or the !! throws.
        requireView().findViewById<RecyclerView>(R.id.noteListRecycler).adapter =
            MonthlyDividedNotesAdapter(
                noteListVM.sortMonthGroups(noteVM.sortTypeLiveData.value!!),
                noteListVM.crossPromotionVisible.value!!
            )

        selectAllNotesCheckBox.setOnCheckedChangeListener(SelectAllCheckedListener(this))

        fabAdd.setOnClickListener(ViewClickDispatcher(3, this))

        requireView().findViewById<RecyclerView>(R.id.noteListRecycler)
            .addOnScrollListener(ToolbarScrollListener(this))

        // Every observer is tied to the view's lifecycle, so it is removed when the view is
        // destroyed and bound again by the guard above for a new view.
        noteListVM.reloadNotes.observe(
            viewLifecycleOwner, UpdateNoteListSourceObserver(this)
        )
        noteVM.textLiveData.observe(viewLifecycleOwner, SearchQueryObserver(this))
        noteVM.sortTypeLiveData.observe(viewLifecycleOwner, TagFilterObserver(this))
        tagVM.tags.observe(viewLifecycleOwner, NotesEmptyStateObserver(this))
        // adsVM is assigned in onCreateView, which runs before onStart, so it is ready here.
        adsVM.adsState.observe(viewLifecycleOwner, ReemitNoteListObserver(this))
        noteListVM.emptyStateVisible.observe(viewLifecycleOwner, NoteListObserver(this))
        noteListVM.notesLive.observe(viewLifecycleOwner, SelectedCountObserver(this))
        noteVM.isSaving.observe(viewLifecycleOwner, NoteListVisibilityObserver(this))
        noteListVM.selectedDate.observe(viewLifecycleOwner, DayNotesUpdater(this))
        noteListVM.loadingVisible.observe(
            viewLifecycleOwner, RefreshNoteListObserver(this)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_note_list, container, false)
        adsVM = ViewModelProvider(requireActivity())[AdsViewModel::class.java]

        (requireActivity() as MainActivity).collapseAppBar()
        (requireActivity() as MainActivity).setHeaderMode(4)
        // Each new view starts with a fresh list holding only today's date.
        selectedDates = ArrayList<LocalDate>()
        selectedDates.add(LocalDate.now())

        return root
    }

    override fun onResume() {
        super.onResume()
		
		ThemeUtils.applySystemUiForTheme(activity as MainActivity)
        ThemeUtils.applyNavigationBarStyle(activity as MainActivity)
        ThemeUtils.applyStatusBarStyle(
            activity as MainActivity, true,
            ThemeUtils.resolveThemeColor(activity as MainActivity, R.attr.colorPrimary)
        )

		
        FabAnimations.show(fabAdd)
        noteListVM.initSelectionStates()

        val notes = noteVM.allNotes
        val pictures = pictureVM.getAllPictures()

        // The count is stored and trophy 1 checked only from 15 notes on; 14 notes change nothing.
        if (notes.size >= 15) {
            meVM.prefs.prefs.edit().putInt("writtenNotesCount", notes.size).apply()
            meVM.checkTrophy(1)
        }

        // Pictures are counted per noteId, the pairs sorted by count with ByIntValueComparator,
        // and the counts reversed. With pictures for notes A, A, A, B the counts are A=3 and B=1;
        // if the comparator sorts ascending this gives [3, 1], so index 0 is the largest count.
        val imagesPerNote = ArrayList<Int>()
        imagesPerNote.addAll(
            pictures.groupingBy { picture -> picture.noteId }
                .eachCount()
                .toList()
                .sortedWith(ByIntValueComparator())
                .toMap()
                .values
                .reversed()
        )

        // An empty picture list skips the check, so index 0 is read only when it exists.
        if (imagesPerNote.isNotEmpty() && imagesPerNote[0] >= 3) {
            meVM.checkTrophy(5)
        }

        meVM.checkVarietyTrophy(notes)

        // The rating prompt runs on the main thread 600 ms after the screen resumes.
        Handler(Looper.getMainLooper())
            .postDelayed(RatingPromptRunnable(this), 600)
    }

    /**
     * The cleanup runs before super.onPause(); the safe cast skips collapsing the app bar when the
     * fragment is not attached to a MainActivity.
     */
    override fun onPause() {
        FabAnimations.hide(fabAdd)
        noteVM.isBulletAndNumbering.value = false
        (activity as? MainActivity)?.collapseAppBar()
        super.onPause()
    }

    /**
     * Looks in the fragment's own view first and falls back to the activity's views; returns null
     * if neither has the id or both are absent.
     */
    fun findCachedView(id: Int): View? = view?.findViewById(id) ?: activity?.findViewById(id)

    companion object {
        const val DEFAULT_FLAG = 0

        // Collects the notes of every current tag, drops nulls, removes duplicates while keeping
        // first occurrence order, then sorts with NoteSortComparator. A note with two tags appears
        // only once. tags must have a value or the !! throws.
        fun collectNotesByTags(fragment: NoteListFragment): ArrayList<Note> {
            val allTagNotes = ArrayList<Note>()
            fragment.tagVM.tags.value!!.forEach { tag ->
                val notesWithThisTag = fragment.noteVM.getNotesWithTag(tag)
                allTagNotes.addAll(notesWithThisTag.filterNotNull())
            }

            val result = ArrayList(LinkedHashSet(allTagNotes).toList())
            result.sortWith(ComparatorAdapter(NoteSortComparator(fragment)))
            return result
        }
    }
}
