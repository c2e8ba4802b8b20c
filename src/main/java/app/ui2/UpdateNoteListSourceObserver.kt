package app.ui2

import app.diary.model.NoteListViewModel

class UpdateNoteListSourceObserver(
    private val fragment: NoteListFragment
) : (Boolean) -> Unit {
    override fun invoke(refreshedMap: Boolean) {
        if (refreshedMap) {
            fragment.noteListVM.notesList = fragment.noteVM.allNotes
            // groupByMonth is given the new notesList, so notesList must be assigned first.
            fragment.noteListVM.monthGroups = NoteListViewModel.groupByMonth(fragment.noteListVM.notesList)
            // The note list was replaced, so the reload request is cleared.
            fragment.noteListVM.reloadNotes.value = false
        }
    }
}
