/*
 * Syncs the fragment with each non-null list of notes from the database. It stores the notes,
 * regroups them by month, rebuilds the set of dates that have notes, and resets the list adapter
 * using the current sort type. It then scrolls once to a saved month position if one was stored.
 */
package app.ui2

import app.diary.model.NoteListViewModel

import androidx.recyclerview.widget.RecyclerView
import app.diary.model.Note
import com.lannero.diary.adapter.MonthlyDividedNotesAdapter
import java.time.LocalDate
import java.util.Calendar
import journal.notebook.memoir.write.diary.R.id as ViewId

class NoteDatesObserver(
    private val fragment: NoteListFragment
) : (List<Note>?) -> Unit {
    override fun invoke(notes: List<Note>?) {
        if (notes != null) {
            fragment.noteVM.notes = notes
            // The emitted notes are the database's current ones (the first-run note may be written
            // after the view model was built), so the month groups are rebuilt from them.
            fragment.noteListVM.notesList = ArrayList(notes)
            fragment.noteListVM.monthGroups = NoteListViewModel.groupByMonth(notes)

            // Cleared first so that dates of notes no longer in the list drop out.
            fragment.selectedDateSet.clear()
            for (note in notes) {
                val cal = Calendar.getInstance()
                cal.time = note.date

                // Calendar months start at 0, so a note on 5 March gives month 2, which becomes 3
                // for LocalDate; the % 12 maps a value of 12 to 0, giving month 1.
                fragment.selectedDateSet.add(
                    LocalDate.of(
                        cal[Calendar.YEAR],
                        cal[Calendar.MONTH] % 12 + 1,
                        cal[Calendar.DAY_OF_MONTH]
                    )
                )
            }
            fragment.requireView().findViewById<RecyclerView>(ViewId.noteListRecycler).adapter =
                MonthlyDividedNotesAdapter(
                    fragment.noteListVM.sortMonthGroups(
                        fragment.noteVM.sortTypeLiveData.value!!
                    ), fragment.noteListVM.crossPromotionVisible.value!!
                )

            // Restore the month position saved earlier, then clear it
            if (fragment.preferencesHelper.prefs.getInt("lastEnteredMonthPosition", 0) > 0) {
                fragment.requireView()
                    .findViewById<RecyclerView>(ViewId.noteListRecycler)
                    .smoothScrollToPosition(fragment.preferencesHelper.prefs.getInt("lastEnteredMonthPosition", 0))
                // Reset to 0 so that later emissions do not scroll again.
                fragment.preferencesHelper.setLastEnteredMonthPosition(0)
            }
        }
    }
}
