package app.diary.model

import kotlinx.coroutines.CoroutineScope

/**
 * Only hands the tag to tagDao.updateTags.
 */
internal fun updateTagCoroutine(viewModel: TagViewModel, tag: Tag) {
    viewModel.repository.tagDao.updateTags(tag)
}

/**
 * A coroutine block that writes the tag's new text and colour: the tags DAO's updateTags runs
 * the UPDATE by id.
 */
class UpdateTagCoroutine(
    private val viewModel: TagViewModel,
    private val tag: Tag,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        updateTagCoroutine(viewModel, tag)
    }
}
