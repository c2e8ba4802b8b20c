package app.ui2

class ReemitNoteListObserver(
    private val fragment: NoteListFragment
) : (Boolean) -> Unit {
    /**
     * False is ignored; only true re-emits the current sort type.
     */
    override fun invoke(it: Boolean) {
        if (it) {
            // Setting the same sort type again makes its observers rebuild the list
            fragment.noteVM.sortTypeLiveData.value = fragment.noteVM.sortTypeLiveData.value!!
        }
    }
}
