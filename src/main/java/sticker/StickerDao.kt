/*
 * Declares Room access to the stickers table. It fetches all stickers of a note, inserts a sticker
 * and returns the new row id, updates or deletes by entity, and deletes by id alone.
 */
package sticker

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import java.util.ArrayList

@Dao
interface StickerDao {
    @Query("SELECT * FROM stickers WHERE noteId = :noteId")
    fun getStickersForNote(noteId: Long): ArrayList<Sticker>
    @Insert
    fun insert(sticker: Sticker): Long

    @Update
    fun update(sticker: Sticker)

    @Delete
    fun delete(sticker: Sticker)

    @Query("DELETE FROM stickers WHERE id = :id")
    fun deleteById(id: Long)
}
