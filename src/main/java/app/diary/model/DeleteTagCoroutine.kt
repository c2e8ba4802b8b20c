package app.diary.model

/**
 * Only hands the tag to tagDao.updateTag; nothing here deletes or filters it.
 */
internal fun deleteTagCoroutine(viewModel: TagViewModel, tag: Tag) {
        viewModel.repository.tagDao.updateTag(tag)
    }
