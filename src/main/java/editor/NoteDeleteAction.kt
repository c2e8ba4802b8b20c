package editor

import kotlinx.coroutines.CoroutineScope
import app.diary.model.Note

class NoteDeleteAction(
    val viewModel: NoteViewModel,
    val note: Note
) : suspend (CoroutineScope) -> Unit {
    /**
     * Deletion runs in the caller's coroutine; scope is not read.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.noteRepository.delete(note)
    }
}
