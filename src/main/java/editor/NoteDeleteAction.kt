package editor

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import app.diary.model.Note

class NoteDeleteAction(
    val viewModel: NoteViewModel,
    val note: Note
) : suspend (CoroutineScope) -> Unit {
    /** The form launchers build a coroutine block with: the completion is not kept. */
    constructor(viewModel: NoteViewModel, note: Note, completion: Continuation<*>?) : this(viewModel, note)

    /**
     * Deletion runs in the caller's coroutine; scope is not read.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.noteRepository.delete(note)
    }
}
