/*
 * Declares picture reads by note, by path or for all rows, single and vararg inserts, and single
 * or full deletes; neither insert returns a value.
 */
package app.data.dao

import java.util.ArrayList
import app.diary.model.Picture

interface PictureDao {

    fun getPicturesForNote(noteId: Long): ArrayList<Picture>

    fun getPicturesByPath(path: String): ArrayList<Picture>

    fun getAllPictures(): ArrayList<Picture>

    fun insertPicture(picture: Picture)

    fun insertPictures(vararg pictures: Picture)

    fun deletePicture(picture: Picture)

    fun deleteAllPictures()
}
