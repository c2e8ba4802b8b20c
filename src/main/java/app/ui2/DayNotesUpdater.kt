package app.ui2

import app.diary.model.NoteListViewModel

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.lannero.diary.adapter.MonthlyDividedNotesAdapter
import app.diary.model.Note
import java.time.LocalDate
import java.util.ArrayList
import java.util.Calendar
import journal.notebook.memoir.write.diary.R

class DayNotesUpdater(
    private val fragment: NoteListFragment
) : Observer<LocalDate> {
    override fun onChanged(date: LocalDate) {
        // The day filter belongs to the open calendar (isBusy). LiveData hands the last day
        // again whenever the list's view is made anew; with the calendar closed the whole list
        // stays.
        if (fragment.noteVM.isBusy.value != true) return
        val notesForDay = ArrayList<Note>()

        // A date not in selectedDateSet gives an empty list, and the adapter is still replaced.
        if (fragment.selectedDateSet.contains(date)) {
            fragment.noteVM.notes!!.forEach { note ->
                val cal = Calendar.getInstance()
                // Calendar.getInstance uses the device time zone, so the note's day is read in
                // local time.
                cal.time = note.date
                // The year and the day of year are both compared, so only notes of the selected
                // date are included.
                if (cal.get(Calendar.YEAR) == date.year &&
                    cal.get(Calendar.DAY_OF_YEAR) == date.dayOfYear
                ) {
                    notesForDay.add(note)
                }
            }
        }

        fragment.requireView().findViewById<RecyclerView>(R.id.noteListRecycler).adapter =
            MonthlyDividedNotesAdapter(
                NoteListViewModel.groupByMonth(notesForDay),
                fragment.noteListVM.crossPromotionVisible.value!!
            )
    }
}
