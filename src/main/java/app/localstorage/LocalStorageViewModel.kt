package app.localstorage

import android.app.Application
import android.content.ContentUris
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.diary.model.LocalStorageMedia

/**
 * Selection state of the device gallery picker (images tab and videos tab).
 */
class LocalStorageViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * The chosen images and videos, in the order they were picked.
     */
    var selectedMedia = MutableLiveData<List<LocalStorageMedia>>(ArrayList())

    /**
     * Adapter positions of the checked cells of each tab.
     */
    val selectedImageIds: MutableSet<Int> = HashSet()
    val selectedVideoIds: MutableSet<Int> = HashSet()

    /**
     * Pictures the note already has; they count against the picture limit.
     */
    var savedPictureCount = 0

    /**
     * The thumbnail opened full screen.
     */
    var clickedMedia: LocalStorageMedia? = null

    var selectedTabIndex = 0

    companion object {
        /**
         * Reads MediaStore image rows (_ID, DISPLAY_NAME) from the cursor's current position to the
         * end; the caller closes the cursor.
         */
        @JvmStatic
        fun readImages(cursor: Cursor): ArrayList<LocalStorageMedia> {
            val images = ArrayList<LocalStorageMedia>()
            val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID)
            val nameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DISPLAY_NAME)
            while (cursor.moveToNext()) {
                val id = cursor.getLong(idColumn)
                val name = cursor.getString(nameColumn) ?: continue
                val contentUri: Uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
                images.add(LocalStorageMedia(id, name, contentUri, true, 0))
            }
            return images
        }

        /**
         * Reads MediaStore video rows (_ID, DISPLAY_NAME, DURATION in ms) like readImages.
         */
        @JvmStatic
        fun readVideos(cursor: Cursor): ArrayList<LocalStorageMedia> {
            val videos = ArrayList<LocalStorageMedia>()
            val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns._ID)
            val nameColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DISPLAY_NAME)
            val durationColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION)
            while (cursor.moveToNext()) {
                val id = cursor.getLong(idColumn)
                val name = cursor.getString(nameColumn) ?: continue
                val contentUri: Uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id)
                videos.add(LocalStorageMedia(id, name, contentUri, false, cursor.getInt(durationColumn)))
            }
            return videos
        }
    }
}
