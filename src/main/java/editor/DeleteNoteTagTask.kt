package editor

import app.diary.model.NoteTag
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * A suspend block for a coroutine launch that passes one link to updateNoteTag.
 */
class DeleteNoteTagTask(
    private val viewModel: NoteViewModel,
    private val noteTag: NoteTag
) : suspend (CoroutineScope) -> Unit {
    /** The form launchers build a coroutine block with: the completion is not kept. */
    constructor(viewModel: NoteViewModel, noteTag: NoteTag, completion: Continuation<*>?) : this(viewModel, noteTag)

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.noteTagRepository.updateNoteTag(noteTag)
    }
}
