/*
 * On a true signal, rebuilds the note list's adapter from the month groups sorted by the current
 * sort type, then hides the loading indicator; false is ignored.
 */
package app.ui2

import androidx.recyclerview.widget.RecyclerView
import com.lannero.diary.adapter.MonthlyDividedNotesAdapter
import journal.notebook.memoir.write.diary.R.id as ViewId

class RefreshNoteListObserver(
    private val fragment: NoteListFragment
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        if (it) {
            fragment.requireView()
                .findViewById<RecyclerView>(ViewId.noteListRecycler)
                .adapter = MonthlyDividedNotesAdapter(
                fragment.noteListVM.sortMonthGroups(
                    fragment.noteVM.sortTypeLiveData.value!!
                ), fragment.noteListVM.crossPromotionVisible.value!!
            )

            // Cleared only after the new adapter is set.
            fragment.noteListVM.loadingVisible.value = false
        }
    }
}
