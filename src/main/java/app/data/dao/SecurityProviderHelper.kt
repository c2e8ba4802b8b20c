package app.data.dao

import app.diary.model.Picture

/**
 * The pictures repository.
 */
class SecurityProviderHelper(@JvmField val dao: PictureDao) {

    /**
     * The same DAO as dao, under the name the picture view model uses.
     */
    val holder: PictureDao
        get() = dao

    fun insert(picture: Picture) = dao.insertPictures(picture)
}
