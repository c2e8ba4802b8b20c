package editor

import app.diary.model.NoteTag
import kotlinx.coroutines.CoroutineScope

/**
 * A suspend block for a coroutine launch that passes one link to updateNoteTag.
 */
class DeleteNoteTagTask(
    private val viewModel: NoteViewModel,
    private val noteTag: NoteTag
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.noteTagRepository.updateNoteTag(noteTag)
    }
}
