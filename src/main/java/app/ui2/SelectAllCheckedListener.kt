/*
 * Handles the select-all checkbox on the note list. Checking it puts every note into the selection
 * LiveData; unchecking clears the selection only when all notes were selected. The monthly adapter
 * is then refreshed so row states match.
 */
package app.ui2

import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.lannero.diary.adapter.MonthlyDividedNotesAdapter
import journal.notebook.memoir.write.diary.R
import livedata.clear

class SelectAllCheckedListener(val fragment: NoteListFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            fragment.noteListVM.notesLive.value = fragment.noteVM.allNotes
            val adapter: MonthlyDividedNotesAdapter = (fragment.findCachedView(R.id.noteListRecycler) as RecyclerView).adapter as MonthlyDividedNotesAdapter
            adapter.notifyDataSetChanged()
        } else {
            // The !! needs notesLive to hold a list. If fewer than all notes are selected, the
            // partial selection is kept and only the box stays unchecked.
            if (fragment.noteListVM.notesLive.value!!.size < fragment.noteVM.allNotes.size){
                fragment.selectAllNotesCheckBox.isChecked = false
            } else {
                fragment.noteListVM.notesLive.clear()
                val adapter: MonthlyDividedNotesAdapter = (fragment.findCachedView(R.id.noteListRecycler) as RecyclerView).adapter as MonthlyDividedNotesAdapter
                adapter.notifyDataSetChanged()
            }
        }
    }
}
