package editor

/**
 * Removes all stickers of the given note.
 */
internal class DeleteStickersTask(
    private val viewModel: NoteViewModel,
    private val noteId: Long,
) {
    fun execute() {
        // Runs once per sticker returned for noteId. An empty list leaves the repository
        // untouched.
        for (sticker in viewModel.noteSettingRepository.dao.getStickersForNote(noteId)) {
            viewModel.noteSettingRepository.dao.delete(sticker)
        }
    }
}
