/*
 * Holds the audio chooser's selection state, which the fragment and `AudioSelectionListener` share
 * through the activity: the last checked position, the checked indices, the current player and the
 * chosen items. The companion converts a MediaStore cursor into `AudioItem`s.
 */
package app.audio

import android.app.Application
import android.content.ContentUris
import android.database.Cursor
import android.media.MediaPlayer
import android.net.Uri
import android.provider.MediaStore
import androidx.lifecycle.AndroidViewModel
import app.diary.model.AudioItem
import com.bumptech.glide.load.data.xk.xrQrLLZZpCZvUQ
import java.util.ArrayList

class ChooseAudioViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * -1 means no item has been checked yet.
     */
    var selectedPosition = -1
    @JvmField val selectedIndices: ArrayList<Int> = arrayListOf()
    /**
     * The fragment and listener replace this player rather than reuse it once it has been
     * released.
     */
    var mediaPlayer: MediaPlayer = MediaPlayer()
    val playlist: ArrayList<AudioItem> = arrayListOf()

    companion object {
        // Reads forward from the cursor's current position with `moveToNext`, so a fresh cursor
        // yields every row. The caller closes the cursor.
        fun readAudioItems(cursor: Cursor): ArrayList<AudioItem> {
            val audios = arrayListOf<AudioItem>()
            val idColumn: Int =
                cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)
            val displayName = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME)
            val sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE)
            val fourthColumn = cursor.getColumnIndexOrThrow(xrQrLLZZpCZvUQ.XmYVCmORMV)

            while (cursor.moveToNext()) {
                // Get values of columns for a given audio.
                val id = cursor.getLong(idColumn)
                val displayNamee = cursor.getString(displayName)
                // Numeric columns are read as strings and parsed. Null becomes "0", so size 0, and
                // a value above `Int.MAX_VALUE`, such as "3000000000", throws
                // `NumberFormatException`.
                val size = cursor.getString(sizeColumn)
                val fourthValue = cursor.getString(fourthColumn)

                // Appends the row id to the external audio uri, so id 42 gives
                // ".../audio/media/42".
                val contentUri: Uri =
                    ContentUris.withAppendedId(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        id
                    )
                if (displayNamee != null) {
                    audios += AudioItem(
                        Integer.parseInt(fourthValue ?: "0"),
                        Integer.parseInt(size ?: "0"),
                        displayNamee,
                        contentUri.toString()
                    )
                }
                // cutting out audios not having any displayName
            }
            return audios
        }
    }
}
