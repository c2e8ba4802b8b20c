package app.diary.model

import kotlinx.coroutines.CoroutineScope

/**
 * Only hands the tag to tagDao.insertTags.
 */
internal fun updateTagCoroutine(viewModel: TagViewModel, tag: Tag) {
    viewModel.repository.tagDao.insertTags(tag)
}

/**
 * A coroutine block that writes the tag's new text and colour: the tags DAO's insertTags runs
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
