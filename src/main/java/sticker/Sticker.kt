package sticker

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A Room row in the stickers table for one sticker on a note, holding its name and on-screen
 * transform. An id of 0 lets Room generate the key on insert.
 */
@Entity(tableName = "stickers")
data class Sticker(
    @PrimaryKey(autoGenerate = true)
    @JvmField
    var id: Long,
    @JvmField
    var noteId: Long,
    @JvmField
    var name: String,

    @JvmField
    var translationX: Float,
    @JvmField
    var translationY: Float,
    @JvmField
    var scaleX: Float,
    @JvmField
    var scaleY: Float,
    @JvmField
    var rotation: Float,
    @JvmField
    var drawableScale: Float
)
