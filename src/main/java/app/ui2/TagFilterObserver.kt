/*
 * For each non-null Int, shows the notes collected by tags, grouped by month, when the tag list is
 * non-empty. Otherwise it observes the notes filtered by that value and passes them to
 * NoteDatesObserver, which refreshes the view model, the dates and the adapter.
 */
package app.ui2

import app.diary.model.NoteListViewModel

import androidx.recyclerview.widget.RecyclerView
import editor.ConsumerObserver
import com.lannero.diary.adapter.MonthlyDividedNotesAdapter
import journal.notebook.memoir.write.diary.R.id as ViewId

class TagFilterObserver(
    private val fragment: NoteListFragment
) : (Int?) -> Unit {
    override fun invoke(it: Int?) {
        if (it != null) {
            if (fragment.tagVM.tags.value!!.isNotEmpty()) {
                fragment.requireView()
                    .findViewById<RecyclerView>(ViewId.noteListRecycler)
                    .adapter =
                    MonthlyDividedNotesAdapter(
                        NoteListViewModel.groupByMonth(NoteListFragment.collectNotesByTags(fragment)), fragment
                            .noteListVM.crossPromotionVisible.value!!
                    )
            } else {
                // The observer is bound to the view's lifecycle, so it stops receiving updates
                // once the view is destroyed.
                fragment.noteVM.getNotesByFilter(it)
                    .observe(fragment.viewLifecycleOwner, ConsumerObserver(NoteDatesObserver(fragment), 1))
            }
        }
    }
}
