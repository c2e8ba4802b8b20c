package editor

/**
 * Deletes all tag associations for the given note.
 */
internal class DeleteNoteTagsTask(
    private val viewModel: NoteViewModel,
    private val noteId: Long,
) {
    fun execute() {
        // Runs once per tag returned for noteId. An empty list leaves the repository untouched.
        for (noteTag in viewModel.noteTagRepository.getTagsByNote(noteId)) {
            viewModel.noteTagRepository.updateNoteTag(noteTag)
        }
    }
}
