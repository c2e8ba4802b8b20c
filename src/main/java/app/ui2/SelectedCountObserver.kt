package app.ui2

import android.view.View
import com.lannero.diary.activity.MainActivity
import app.diary.model.Note

class SelectedCountObserver(val fragment: NoteListFragment) : Function1<List<Note>?, Unit> {

    override fun invoke(selected: List<Note>?) {
        val list = selected.orEmpty()
        // if we have selected entries, we display how many we selected
        if (list.isNotEmpty()) {
            // Updated only for a non-empty list, so the hidden view keeps the last count until the
            // next selection.
            fragment.selectedNotesCount.text = list.size.toString()
        }
        // the count is only shown while entries are selected
        fragment.selectedNotesCount.visibility = if (list.isNotEmpty()) View.VISIBLE else View.GONE

        // we redraw the toolbar menu
        (fragment.activity as MainActivity).invalidateOptionsMenu()
    }

}
