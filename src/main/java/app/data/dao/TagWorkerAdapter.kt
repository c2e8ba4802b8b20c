package app.data.dao

import app.diary.model.Tag

/**
 * The tags repository.
 */
class TagWorkerAdapter(@JvmField val dao: TagDao) {

    fun getTagById(id: Long): Tag? = dao.getTagById(id)
}
