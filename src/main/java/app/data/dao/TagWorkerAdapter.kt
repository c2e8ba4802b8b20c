package app.data.dao

import app.diary.model.Tag

/**
 * The tags repository.
 */
class TagWorkerAdapter(@JvmField val dao: TagDao) {

    fun getTagById(id: Long): Tag? = dao.getTagById(id)

    /**
     * The same DAO as dao, under the name the view model code uses.
     */
    val tagDao: TagDao
        get() = dao
}
