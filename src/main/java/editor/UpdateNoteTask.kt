package editor

import app.diary.model.Note

/**
 * Saves the given note through the note repository.
 */
internal class UpdateNoteTask(
    private val viewModel: NoteViewModel,
    private val note: Note,
) {
    fun execute() {
        // The note is stored through updateNotes. No separate update call is made here.
        viewModel.noteRepository.dao.updateNotes(note)
    }
}
