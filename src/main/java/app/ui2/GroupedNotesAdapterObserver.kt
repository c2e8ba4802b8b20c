/*
 * Rebuilds the note list's adapter from each non-null emitted note list, grouped by month, with
 * the current cross-promotion flag.
 */
package app.ui2

import app.diary.model.NoteListViewModel

import androidx.recyclerview.widget.RecyclerView
import app.diary.model.Note
import com.lannero.diary.adapter.MonthlyDividedNotesAdapter
import journal.notebook.memoir.write.diary.R.id as ViewId

class GroupedNotesAdapterObserver(
    private val fragment: NoteListFragment
) : (List<Note>?) -> Unit {
    override fun invoke(notesList: List<Note>?) {
        if (notesList != null) {
            // requireView throws if the fragment has no view, so emissions must arrive while the
            // view exists.
            fragment.requireView()
                .findViewById<RecyclerView>(ViewId.noteListRecycler)
                .adapter = MonthlyDividedNotesAdapter(
                NoteListViewModel.groupByMonth(notesList),
                fragment.noteListVM.crossPromotionVisible.value!!
            )
        }
    }
}
