package app.ui2

import androidx.recyclerview.widget.RecyclerView
import app.diary.model.Note
import com.lannero.diary.adapter.MonthlyDividedNotesAdapter
import journal.notebook.memoir.write.diary.R.id as ViewId

class NotesEmptyStateObserver(
    private val fragment: NoteListFragment
) : (ArrayList<Note>) -> Unit {
    override fun invoke(notesTagsFilter: ArrayList<Note>) {
        if (notesTagsFilter.isEmpty()) {
            // Setting the same value still notifies LiveData observers, so the list is rebuilt for
            // the current sort type.
            fragment.noteVM.sortTypeLiveData.value = fragment.noteVM.sortTypeLiveData.value!!
        } else {
            // The argument only picks the branch; the notes shown come from collectNotesByTags.
            fragment.requireView().findViewById<RecyclerView>(ViewId.noteListRecycler).adapter =
                MonthlyDividedNotesAdapter(
                    fragment.noteListVM.groupByMonth(
                        collectNotesByTags(fragment)
                    ), fragment
                        .noteListVM.crossPromotionVisible.value!!
                )
        }
    }
}
