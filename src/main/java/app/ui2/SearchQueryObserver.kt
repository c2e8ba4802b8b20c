package app.ui2

import app.data.dao.NoteDao
import app.listeners.LiveDataObserver
import app.listeners.ResultForwarder
import app.ui2.GroupedNotesAdapterObserver
import app.ui2.MonthNotesAdapterObserver

class SearchQueryObserver(
    private val fragment: NoteListFragment
) : (String?) -> Unit {
    private var clearPrevious: (() -> Unit)? = null

    /**
     * Null is ignored. Each non-null query replaces the previous observer with a new one, kept
     * until the next query or until the fragment's view is destroyed.
     */
    override fun invoke(query: String?) {
        if (query != null) {
            clearPrevious?.invoke()
            clearPrevious = null
            if (query.isNotEmpty()) {
                val searchData = fragment.noteVM.noteRepository
                    .dao
                    .searchNotes(query)
                val searchObserver = ResultForwarder(GroupedNotesAdapterObserver(fragment), 2)
                searchData.observe(fragment.viewLifecycleOwner, searchObserver)
                clearPrevious = { searchData.removeObserver(searchObserver) }
            } else {
                // An empty query shows the notes for the saved sort type again
                val filterData = fragment.noteVM
                    .getNotesByFilter(fragment.preferencesHelper.getSortType())
                val filterObserver = LiveDataObserver(MonthNotesAdapterObserver(fragment), 2)
                filterData.observe(fragment.viewLifecycleOwner, filterObserver)
                clearPrevious = { filterData.removeObserver(filterObserver) }
            }
        }
    }
}
