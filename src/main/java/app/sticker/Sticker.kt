package sticker

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An id of zero lets Room generate one on insert.
 */
@Entity
data class Sticker(
    @PrimaryKey(autoGenerate = true)
    var id: Long,
    var noteId: Long,
    var name: String,

    var translationX: Float,
    var translationY: Float,
    var scaleX: Float,
    var scaleY: Float,
    var rotation: Float,
    var drawableScale: Float
)
