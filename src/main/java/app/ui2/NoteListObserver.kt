/*
 * Observer that rebuilds or clears the note list when a boolean changes, then redraws the options
 * menu. On true it installs a new month-grouped adapter sorted by the current sort type, scrolls
 * to the selected note's month and clears isBusy. On false it resets notesLive and empties the
 * existing adapter, which must already be a MonthlyDividedNotesAdapter.
 */
package app.ui2

import androidx.recyclerview.widget.RecyclerView
import app.util.LiveDataUtils
import com.lannero.diary.activity.MainActivity
import com.lannero.diary.adapter.MonthlyDividedNotesAdapter
import journal.notebook.memoir.write.diary.R

class NoteListObserver(val fragment: NoteListFragment) : Function1<Boolean, Unit> {

    override fun invoke(value: Boolean) {
        if (value) {
            (fragment.findCachedView(R.id.noteListRecycler) as RecyclerView).apply {
                adapter = MonthlyDividedNotesAdapter(
                        fragment.noteListVM.sortMonthGroups((fragment.noteVM.sortTypeLiveData.value as Int)),
                        (fragment.noteListVM.crossPromotionVisible.value as Boolean)
                )
                // selectedNote must be non-null here, or !! throws.
                scrollToPosition(fragment.noteListVM.monthIndexOf(fragment.noteListVM.selectedNote!!))
                if (fragment.noteVM.isBusy.value as Boolean) {
                    fragment.noteVM.isBusy.value = false
                }
            }
        }
        else {
            LiveDataUtils.resetList(fragment.noteListVM.notesLive)
            (fragment.findCachedView(R.id.noteListRecycler) as RecyclerView).apply {
                (adapter as MonthlyDividedNotesAdapter).clearList()
            }
        }
        (fragment.activity as MainActivity).invalidateOptionsMenu()
    }
}
