/*
 * Hides the note list's RecyclerView with GONE while the note view model reports saving, and shows
 * it again once saving ends.
 */
package app.ui2

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import journal.notebook.memoir.write.diary.R

class NoteListVisibilityObserver(
    private val fragment: NoteListFragment
) : Observer<Boolean> {
    override fun onChanged(isSaving: Boolean) {
        fragment.requireView().findViewById<RecyclerView>(R.id.noteListRecycler).visibility =
            if (!isSaving) View.VISIBLE else View.GONE
    }
}
