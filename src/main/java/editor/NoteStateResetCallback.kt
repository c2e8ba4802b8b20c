package editor

/**
 * Clears noteText, resets both selection indexes and sets isReminderSet to false.
 */
internal class NoteStateResetCallback(
    private val fragment: NoteFragment,
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        // A false result leaves the note state unchanged.
        if (!it) return
        fragment.noteVM.noteText = ""
        // -1 marks no selection for both indexes.
        fragment.noteVM.selectedTitleBulletIndex = -1
        fragment.noteVM.previousTitleBulletIndex = -1
        fragment.noteVM.isReminderSet.value = false
    }
}
