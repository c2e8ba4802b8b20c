package app.data.dao

import app.diary.model.Picture

/**
 * The pictures repository.
 */
class SecurityProviderHelper(@JvmField val dao: PictureDao) {

    fun insert(picture: Picture) = dao.insertPictures(picture)
}
