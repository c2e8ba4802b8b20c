package app.diary.model

/**
 * Only hands the tag to tagDao.insertTags.
 */
internal fun updateTagCoroutine(viewModel: TagViewModel, tag: Tag) {
    viewModel.repository.tagDao.insertTags(tag)
}
