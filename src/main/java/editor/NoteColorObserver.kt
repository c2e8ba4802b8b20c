package editor

/**
 * The mood chosen for the note (-1 = none): shows its icon and keeps it in the current note, so a
 * save stores it.
 */
class NoteColorObserver(private val fragment: NoteFragment) : (Int?) -> Unit {
    override fun invoke(mood: Int?) {
        val value = mood ?: -1
        fragment.updateMood(value)
        if (fragment.noteVM.currentNote != null && fragment.noteVM.currentNote!!.mood != value) {
            fragment.noteVM.currentNote!!.mood = value
            fragment.noteVM.hasUnsavedChanges = true
            fragment.saveButtonHelper.applyToLayouts()
        }
    }
}
