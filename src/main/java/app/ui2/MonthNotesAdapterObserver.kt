/*
 * Rebuilds the note list's adapter whenever a non-null list arrives, but takes its content from
 * the view model's month groups sorted by the current sort type rather than from the emitted list
 * itself.
 */
package app.ui2

import androidx.recyclerview.widget.RecyclerView
import com.lannero.diary.adapter.MonthlyDividedNotesAdapter
import journal.notebook.memoir.write.diary.R.id as ViewId

class MonthNotesAdapterObserver(
    private val fragment: NoteListFragment
) : (List<Any>?) -> Unit {
    override fun invoke(notesList: List<Any>?) {
        if (notesList != null) {
            fragment.requireView()
                .findViewById<RecyclerView>(ViewId.noteListRecycler)
                .adapter = MonthlyDividedNotesAdapter(
                fragment.noteListVM.sortMonthGroups(
                    fragment.noteVM.sortTypeLiveData
                        .value!!
                ), fragment.noteListVM.crossPromotionVisible.value!!
            )
        }
    }
}
