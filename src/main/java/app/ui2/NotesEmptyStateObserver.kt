/*
 * Reacts to each tag filter value. An empty filter re-sets the sort type to its own value so that
 * its observers run again. A non-empty filter fills the list with the notes collected by tags,
 * grouped by month, without applying the sort type.
 */
package app.ui2

import app.diary.model.NoteListViewModel

import androidx.recyclerview.widget.RecyclerView
import app.diary.model.Tag
import com.lannero.diary.adapter.MonthlyDividedNotesAdapter
import journal.notebook.memoir.write.diary.R.id as ViewId

class NotesEmptyStateObserver(
    private val fragment: NoteListFragment
) : (ArrayList<Tag>) -> Unit {
    override fun invoke(notesTagsFilter: ArrayList<Tag>) {
        if (notesTagsFilter.isEmpty()) {
            fragment.noteVM.sortTypeLiveData.value = fragment.noteVM.sortTypeLiveData.value!!
        } else {
            fragment.requireView().findViewById<RecyclerView>(ViewId.noteListRecycler).adapter =
                MonthlyDividedNotesAdapter(
                    NoteListViewModel.groupByMonth(
                        NoteListFragment.collectNotesByTags(fragment)
                    ), fragment
                        .noteListVM.crossPromotionVisible.value!!
                )
        }
    }
}
