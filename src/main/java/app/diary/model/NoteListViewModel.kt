/*
 * Holds state for a list of notes: notes read from the database, grouped into month buckets with
 * one selection flag per bucket, plus the notes picked for bulk actions and several LiveData
 * flags. The constructor loads and groups notes once, and refresh repeats that after changes such
 * as deleteSelectedNotes. Several methods sort monthGroups or its note lists in place, so the
 * order a caller sees depends on which method ran last.
 */
package app.diary.model

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.backup.PreferencesHelper
import app.data.dao.FirstNoteProvider
import app.util.LiveDataUtils
import app.util.PreferenceUtils
import com.lannero.diary.database.AppDatabase
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Calendar
import java.util.Locale

class NoteListViewModel(application: Application) : AndroidViewModel(application) 
{
    var selectedNote : Note? = null
    /**
     * Init reads notes through its source member, and refresh reads them through its dao member.
     */
    val repository : FirstNoteProvider = FirstNoteProvider(AppDatabase.getDatabase(application).noteDao())
    var settings : PreferencesHelper = PreferencesHelper(application)
    /**
     * One flag per month group, each set to true by initSelectionStates.
     */
    var selectionStates : MutableLiveData<ArrayList<Boolean>> = MutableLiveData<ArrayList<Boolean>>()

    companion object {
            // Buckets notes by month and year, formatted with the default locale, and keeps input
            // order within each bucket. Finding a bucket is a linear scan, so the cost grows with
            // the number of notes times the number of months.
            fun groupByMonth(notes: List<Note>): ArrayList<MonthlyNotes> {
            val groupedNotes = arrayListOf<MonthlyNotes>()
            notes.forEach { note ->
                val monthYear = SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(note.date)
                val monthlyNotes = groupedNotes.find { it.month == monthYear }
                if (monthlyNotes != null) {
                    monthlyNotes.notes.add(note)
                }
                else {
                    val mutableList = arrayListOf(note)
                    val newList = MonthlyNotes(monthYear, mutableList)
                    groupedNotes.add(newList)
                }
            }
            return groupedNotes.apply { sortWith(MonthlyNotesComparator()) }
        }
    }

    var emptyStateVisible: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Holds the selected notes. toggleNoteSelection casts the value to ArrayList and mutates it,
     * so it must be a non-null ArrayList before any toggle.
     */
    var notesLive = MutableLiveData<List<Note>?>()
    var allNotes = ArrayList<Note>()
    var progressVisible = MutableLiveData<Boolean>()
    var notesList = arrayListOf<Note>()
    var reloadNotes = MutableLiveData(false)

    /**
     * The same live flag as reloadNotes.
     */
    val monthLive: MutableLiveData<Boolean>
        get() = reloadNotes

    /**
     * Sorts monthGroups in place, then returns the index of the group whose label matches the
     * note's month. With no match it also returns 0, the first group's index.
     */
    fun monthIndexOf(note: Note): Int
    {
        monthGroups.sortWith(MonthGroupsComparator())
        for (index in monthGroups.indices) {
            if (monthGroups[index].month == SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(note.date)) {
                return index
            }
        }
        return 0
    }

    /**
     * Sorts each group's notes in place and returns monthGroups itself. Type 0 puts the newest
     * date first, 1 the oldest first, 2 sorts by title ascending, and any other value by title
     * descending.
     */
    fun sortMonthGroups(sortType: Int): ArrayList<MonthlyNotes> {
        return monthGroups.apply {
            forEach { monthGroup ->
                monthGroup.notes.apply {
                    when (sortType) {
                        0 -> {
                            sortByDescending { it.date }
                        }
                        1 -> {
                            sortBy { it.date }
                        }
                        2 -> {
                            sortBy { it.title }
                        }
                        else -> {
                            sortByDescending { it.title }
                        }
                    }
                }
            }
        }
    }

    var monthGroups = ArrayList<MonthlyNotes>()
    var lockScreenVisible = MutableLiveData(false)
    var selectedDate = MutableLiveData<LocalDate>(LocalDate.now())
    var crossPromotionVisible = MutableLiveData(false)

    var loadingVisible = MutableLiveData(false)

    /**
     * Runs after the property initializers above it, so repository, selectionStates and
     * monthGroups already exist. The database read runs on the constructing thread.
     */
    init {
        // initSelectionStates appends, so the list is emptied first, both here and in refresh, to
        // avoid extra flags.
        selectionStates.value = arrayListOf()
        notesList = ArrayList((repository.source.getAllNotesList()))
        monthGroups = groupByMonth(notesList)
        initSelectionStates()

        emptyStateVisible.value = false
        LiveDataUtils.resetList(notesLive)
        progressVisible.value = false
    }

    fun updateCrossPromotion() {
        val shouldCrossPromotionBeShown = when {
            // Returns early, leaving crossPromotionVisible unchanged, when a code lock is set and
            // codelock_flag is not 1.
            settings.codelock.isNotEmpty() && !(settings.codelock.isNotEmpty() && settings.prefs.getInt("codelock_flag", 0) == 1) -> return
            // The card shows while the counter is below 2 and the calendar day of the last use differs
            // from today's. Each showing records the time and increments the counter.
            settings.prefs.getInt("numberOfTimesNotebookCrossPromotionCardIsShown", 0) < 2 -> {
                val lastUsedTime = settings.prefs.getLong("lastUsedTimeForNotebookCrossPromotionCard", 0)
                val lastUsedDay = Calendar.getInstance().apply {
                    timeInMillis = lastUsedTime
                }
                val today = Calendar.getInstance()
                // A stored time of 0 maps to the epoch's day, so a first call counts as a new day.
                // Example: with a counter of 1 and a last use on an earlier day, the current time
                // is recorded, 2 is stored and the card shows.
                if (lastUsedDay.get(Calendar.YEAR) != today.get(Calendar.YEAR) ||
                    lastUsedDay.get(Calendar.DAY_OF_YEAR) != today.get(Calendar.DAY_OF_YEAR)) {
                    settings.updateLastUseTime()
                    PreferenceUtils.putInt(
                        settings.prefs,
                        "numberOfTimesNotebookCrossPromotionCardIsShown",
                        settings.prefs.getInt("numberOfTimesNotebookCrossPromotionCardIsShown", 0) + 1
                    )
                    true
                } else false
            }
            else -> {
                // The counter keeps growing past 2 here, while the card stays hidden.
                PreferenceUtils.putInt(
                    settings.prefs,
                    "numberOfTimesNotebookCrossPromotionCardIsShown",
                    settings.prefs.getInt("numberOfTimesNotebookCrossPromotionCardIsShown", 0) + 1
                )
                false
            }
        }
        crossPromotionVisible.value = shouldCrossPromotionBeShown
    }
    fun initSelectionStates() {
        monthGroups.sortWith(MonthGroupsOrderComparator())
        monthGroups.forEach {
            selectionStates.value!!.add(true)
        }
    }
    var refreshEvent = MutableLiveData(false)

    /**
     * Reloads the notes from the database and rebuilds the month groups and their selection
     * states.
     */
    fun refresh() {
        notesList = ArrayList(repository.dao.getAllNotesList())
        monthGroups = groupByMonth(notesList)
        selectionStates.value = arrayListOf()
        initSelectionStates()
    }

    /**
     * Deletes the selected notes (notesLive). They are kept in allNotes, from which
     * MultiActionClickListener's undo inserts them again. The selection is cleared, the list
     * reloaded, and loadingVisible set so the list view rebuilds.
     */
    fun deleteSelectedNotes() {
        // The copy is taken before notesLive is reset, since the notes to delete are read from it.
        allNotes = ArrayList(notesLive.value ?: emptyList())
        for (note in allNotes) {
            repository.delete(note)
        }
        LiveDataUtils.resetList(notesLive)
        refresh()
        loadingVisible.value = true
    }

    /**
     * Before adding the note to or removing it from notesLive, this re-sorts each group's notes by
     * settings.sortType, and monthIndexOf re-sorts monthGroups.
     */
    fun toggleNoteSelection(note: Note)
    {
        var monthIndex = 0
        var noteIndex = 0
        for (monthGroup in sortMonthGroups(settings.sortType)) {
            if (monthGroup.notes.contains(note)) {
                noteIndex = monthGroup.notes.indexOf(note)
                break
            }
        }

        monthIndex = monthIndexOf(note)

        // The same list instance is assigned back to value so that observers are notified of the
        // in-place change.
        if (notesLive.value!!.contains(note)) notesLive.value = (notesLive.value as ArrayList<Note>).apply { remove(note) }
        else notesLive.value = (notesLive.value as ArrayList<Note>).apply { add(note) }
    }

}
