package app.ui2

import app.data.dao.NoteDao
import app.listeners.LiveDataObserver
import app.listeners.ResultForwarder
import app.ui2.GroupedNotesAdapterObserver
import app.ui2.MonthNotesAdapterObserver

class SearchQueryObserver(
    private val fragment: NoteListFragment
) : (String?) -> Unit {
    /**
     * Null is ignored. Each non-null query adds another observer, kept until the fragment's view
     * is destroyed.
     */
    override fun invoke(query: String?) {
        if (query != null) {
            if (query.isNotEmpty()) {
                fragment.noteVM.noteRepository
                    .dao
                    .searchNotes(query)
                    .observe(fragment.viewLifecycleOwner, ResultForwarder(GroupedNotesAdapterObserver(fragment), 2))
            } else {
                // An empty query shows the notes for the saved sort type again
                fragment.noteVM
                    .getNotesByFilter(fragment.preferencesHelper.getSortType())
                    .observe(fragment.viewLifecycleOwner, LiveDataObserver(MonthNotesAdapterObserver(fragment), 2))
            }
        }
    }
}
