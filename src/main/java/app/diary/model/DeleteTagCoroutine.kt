package app.diary.model

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Only hands the tag to tagDao.deleteTag; nothing here deletes or filters it.
 */
internal fun deleteTagCoroutine(viewModel: TagViewModel, tag: Tag) {
        viewModel.repository.tagDao.deleteTag(tag)
    }

/**
 * A coroutine block that deletes the tag's row: the tags DAO's deleteTag removes the row by id.
 * The third constructor argument is the completion Java callers pass (null); it is not used.
 */
class DeleteTagCoroutine(
    private val viewModel: TagViewModel,
    private val tag: Tag,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        deleteTagCoroutine(viewModel, tag)
    }
}
