/*
 * Keeps the export type, date range and tag selection as observable values and picks the notes to
 * export. The constructor restores the type and both dates from preferences. setExportType
 * replaces the dates with a preset range and writes all three values back. getFilteredEntries
 * reads the range from a given view model, queries the note DAO for it, narrows the result by tags
 * and sorts it. The dates must be set before getFilteredEntries runs, and the constructor sets
 * them.
 */
package app.diary.model

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.backup.PreferencesHelper
import app.data.dao.FirstNoteProvider
import app.util.LiveDataUtils
import app.util.PreferenceUtils
import app.util.RegexUtil
import com.lannero.diary.database.AppDatabase
import editor.NoteViewModel
import java.util.Calendar
import java.util.Date

class ExportViewModel(application: Application) : AndroidViewModel(application) {
    private var settings: PreferencesHelper
    private var entryRepository: FirstNoteProvider
    /**
     * Preset range selector: 0 spans the first note to today, 1 the last 7 days and 2 the last 30
     * days; any other value leaves the dates as they are.
     */
    var exportTypeLive: MutableLiveData<Int>
    var selectedTags: MutableLiveData<ArrayList<Tag>>
    var startDateLive: MutableLiveData<Calendar>
    var endDateLive: MutableLiveData<Calendar>
    @JvmField
    var filtering = false

    /**
     * Whether the export writes a PDF; the same flag as filtering.
     */
    val pdfEnabled: Boolean
        get() = filtering

    /**
     * Missing preferences fall back to type 0 and the current time for both dates, so a first
     * launch starts with a range that begins and ends at this moment; stored dates are taken as
     * they are, without recomputing the preset.
     */
    init {
        settings = PreferencesHelper(application)
        entryRepository =
            FirstNoteProvider(AppDatabase.getDatabase(application).noteDao())
        exportTypeLive = MutableLiveData()
        selectedTags = MutableLiveData()
        startDateLive = MutableLiveData()
        endDateLive = MutableLiveData()
        exportTypeLive.setValue(settings.preferences.getInt("exportType", 0))
        LiveDataUtils.resetList(selectedTags)
        run {
            val startDateSelected: Calendar = Calendar.getInstance()
            startDateSelected.setTimeInMillis(
                settings.preferences.getLong(
                    "exportStart",
                    System.currentTimeMillis()
                )
            )
            startDateLive.setValue(startDateSelected)
        }
        val endDateSelected: Calendar = Calendar.getInstance()
        endDateSelected.setTimeInMillis(
            settings.preferences.getLong(
                "exportEnd",
                System.currentTimeMillis()
            )
        )
        endDateLive.setValue(endDateSelected)
    }

    /**
     * Sets the type first. For types 0 to 2, the end becomes RegexUtil.toEndOfDay of now, and the
     * start becomes RegexUtil.toStartOfDay of a base date: the first note's date for 0, now minus
     * 7 days for 1, now minus 30 days for 2. Example: type 1 on the 20th builds the start from the
     * 13th and the end from the 20th.
     */
    fun setExportType(exportType: Int) {
        exportTypeLive.setValue(exportType)
        if (exportType == 0) { // from the first entry until today
            val endDateSelected: Calendar = Calendar.getInstance()
            val selected: Date = Date(endDateSelected.timeInMillis)
            val endOfDay: Date = RegexUtil.toEndOfDay(selected)
            endDateSelected.setTimeInMillis(endOfDay.time)
            endDateLive.setValue(endDateSelected)
            val startDateSelected: Calendar = Calendar.getInstance()
            val firstEntryDate: Date
            // With no first note, the base date is now, so the start is built from the current
            // time as well.
            firstEntryDate = if (entryRepository.firstNote != null) {
                entryRepository.firstNote!!.date
            } else {
                Date()
            }
            val startOfDay: Date = RegexUtil.toStartOfDay(firstEntryDate)
            startDateSelected.setTimeInMillis(startOfDay.time)
            startDateLive.setValue(startDateSelected)
        } else if (exportType == 1) { // last week
            val endDateSelected: Calendar = Calendar.getInstance()
            val selected: Date = Date(endDateSelected.timeInMillis)
            val endOfDay: Date = RegexUtil.toEndOfDay(selected)
            endDateSelected.setTimeInMillis(endOfDay.time)
            endDateLive.setValue(endDateSelected)
            val startDateSelected: Calendar = Calendar.getInstance()
            startDateSelected.add(Calendar.DAY_OF_YEAR, -7)
            val selected2: Date = Date(startDateSelected.timeInMillis)
            val startOfDay: Date = RegexUtil.toStartOfDay(selected2)
            startDateSelected.setTimeInMillis(startOfDay.time)
            startDateLive.setValue(startDateSelected)
        } else if (exportType == 2) { // last 30 days
            val endDateSelected: Calendar = Calendar.getInstance()
            val selected: Date = Date(endDateSelected.timeInMillis)
            val endOfDay: Date = RegexUtil.toEndOfDay(selected)
            endDateSelected.setTimeInMillis(endOfDay.time)
            endDateLive.setValue(endDateSelected)
            val startDateSelected: Calendar = Calendar.getInstance()
            startDateSelected.add(Calendar.DAY_OF_YEAR, -30)
            val selected2: Date = Date(startDateSelected.timeInMillis)
            val startOfDay: Date = RegexUtil.toStartOfDay(selected2)
            startDateSelected.setTimeInMillis(startOfDay.time)
            startDateLive.setValue(startDateSelected)
        }
        // Persists the resulting range and type so the next constructor run restores them; for an
        // unknown type this writes the unchanged dates back. The non-null assertions rely on the
        // constructor having filled both dates.
        val tempCal: Calendar = Calendar.getInstance()
        tempCal.setTimeInMillis(
            startDateLive.getValue()!!.timeInMillis
        )
        settings.preferences.edit().putLong("exportStart", tempCal.timeInMillis).apply()
        val tempCal2: Calendar = Calendar.getInstance()
        tempCal2.setTimeInMillis(
            endDateLive.getValue()!!.timeInMillis
        )
        settings.preferences.edit().putLong("exportEnd", tempCal2.timeInMillis).apply()
        PreferenceUtils.putInt(settings.preferences, "exportType", exportType)
    }

    companion object {
        /**
         * Takes the range from vm and the tag filter from tagViewModel.tags, and blocks the
         * calling thread until the DAO returns the notes.
         */
        fun getFilteredEntries(
            vm: ExportViewModel, tagViewModel: TagViewModel,
            settings: PreferencesHelper, noteViewModel: NoteViewModel
        ): List<Note> {
            // get filtered notes
            var returnList: List<Note>
            val entryList: List<Note>
            entryList = vm.entryRepository.dao.getNotesBetween(
                vm.startDateLive.value!!.time,
                vm.endDateLive.value!!.time
            )
            returnList = ArrayList(entryList)


            // With tags present, a note stays only if at least one tag lists it. The per-tag
            // results are merged into one set, and the range list keeps just the notes found
            // there, in range order, matched by Note's equals. Example: range A, B, C with tag
            // results B and C, D keeps B, C. An empty tag list skips this step and keeps the whole
            // range.
            if (tagViewModel.tags.value!!.isNotEmpty()) {
                val allEntriesWithTag: ArrayList<Note> = ArrayList()
                for (tag in tagViewModel.tags.value!!) {
                    allEntriesWithTag.addAll(noteViewModel.getNotesWithTag(tag).filterNotNull())
                }
                val allEntriesWithTagWithoutDuplicates: List<Note> =
                    java.util.LinkedHashSet(allEntriesWithTag).toList() // union
                val formatted: List<Note> =
                    java.util.ArrayList(allEntriesWithTagWithoutDuplicates).toList()

                val intersect: MutableSet<Note> =
                    java.util.LinkedHashSet(returnList)
                intersect.retainAll(formatted)
                returnList = ArrayList(intersect)
            }

            var returnEntries: List<Note> = returnList
            // sorting after sort type
            val sortType: Int = settings.sortType

            // Sort types: 1 date ascending, 0 date descending, 2 title ascending, 3 title
            // descending; other values keep the DAO order. The descending cases reverse a stable
            // ascending sort, so notes with equal keys also come out in reverse order.
            if (sortType == 1) {
                returnEntries = returnEntries.sortedWith(java.util.Comparator { c, c2 ->
                    compareValues(
                        c.date,
                        c2.date
                    )
                })
            } else if (sortType == 0) {
                returnEntries = returnEntries.sortedWith(java.util.Comparator { c, c2 ->
                    compareValues(
                        c.date,
                        c2.date
                    )
                }).reversed()
            } else if (sortType == 2) {
                returnEntries = returnEntries.sortedWith(java.util.Comparator { c, c2 ->
                    compareValues(
                        c.title,
                        c2.title
                    )
                })
            } else if (sortType == 3) {
                returnEntries = returnEntries.sortedWith(java.util.Comparator { c, c2 ->
                    compareValues(
                        c.title,
                        c2.title
                    )
                }).reversed()
            }
            return returnEntries
        }
    }
}
