/*
 * Tracks media files in three observable lists of full paths: files not yet stored, files already
 * stored and files marked for removal. Names ending in mp4 map to the app's external movies
 * directory, and all others map to its pictures directory. saveLastEdit writes the three lists to
 * preferences, and restoreLastEdit rebuilds them. saveEntry and deleteEntries apply changes to the
 * picture table through pictureRepository. deleteEntries deletes a file from disk only when no row
 * still names it.
 */
package app.diary.model

import android.app.Application
import android.os.Environment
import java.io.File
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.audio.recorder.DimensionUtils
import app.util.PreferenceUtils
import app.backup.PreferencesHelper
import app.data.dao.SecurityProviderHelper
import app.util.LiveDataUtils
import com.lannero.diary.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PictureViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Entries are full paths made of picturesDir or videosDir plus a file name.
     */
    @JvmField
    var unsavedPictures = MutableLiveData<MutableList<String>>()
    @JvmField
    var savedPictures = MutableLiveData<MutableList<String>>()
    @JvmField
    var deletedPictures = MutableLiveData<MutableList<String>>()
    @JvmField
    var loadingLiveData = MutableLiveData<Boolean>()
    @JvmField
    var pictureRepository: SecurityProviderHelper =
        SecurityProviderHelper(
            AppDatabase.getDatabase(application).pictureDao()
        )
    private var settings: PreferencesHelper = PreferencesHelper(application)
    @JvmField
    var pendingCount = 0
    @JvmField
    var picturesDir: String
    @JvmField
    var videosDir: String

    init {
        LiveDataUtils.resetList(unsavedPictures)
        LiveDataUtils.resetList(savedPictures)
        LiveDataUtils.resetList(deletedPictures)
        loadingLiveData.value = false
        // Both directories end with '/', so appending a file name yields a full path.
        picturesDir = application.getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString() + '/'
        videosDir = application.getExternalFilesDir(Environment.DIRECTORY_MOVIES).toString() + '/'
    }

    /**
     * Casts the current value to ArrayList, so each list must hold an ArrayList; setting the same
     * list back as the value notifies observers of the change.
     */
    private fun <T> add(list: MutableLiveData<MutableList<T>>, item: T) {
        val tempList = list.value as ArrayList<T>
        tempList.add(item)
        list.value = tempList
    }

    /**
     * Example: clip.mp4 becomes videosDir + clip.mp4, and photo.jpg becomes picturesDir +
     * photo.jpg; the check is case-sensitive, so a name ending in MP4 goes to the pictures
     * directory.
     */
    fun addUnsavedPicture(image: String) {
        add(
            unsavedPictures,
            if (image.endsWith("mp4")
            ) videosDir + image else picturesDir + image
        )
    }

    fun addSavedPicture(pictureName: String) {
        add(
            savedPictures,
            if (pictureName.endsWith("mp4")
            ) videosDir + pictureName else picturesDir + pictureName
        )
    }

    /**
     * Takes a bare file name and drops its path from the saved or unsaved list. It records the
     * file in deletedPictures unless a matching path is already there, so repeated removals mark a
     * file once.
     */
    fun removePicture(image: String, saved: Boolean) {
        val directory = if (image.endsWith("mp4"))
            videosDir
        else picturesDir
        if (saved) {
            getString(
                savedPictures,
                DimensionUtils.buildPath(directory, image)
            )
        } else {
            getString(
                unsavedPictures,
                DimensionUtils.buildPath(directory, image)
            )
        }
        var alreadyExists = false
        for (i in deletedPictures.value!!.indices) {
            if (DimensionUtils.buildPath(directory, image) == deletedPictures.value!![i]) {
                alreadyExists = true
            }
        }
        if (!alreadyExists)
            add(deletedPictures, directory + image)
    }

    /**
     * Removes the first equal element; a missing element leaves the list as it is, but observers
     * are still notified.
     */
    private fun <T> getString(list: MutableLiveData<MutableList<T>>, element: T) {
        val tempList = list.value as ArrayList<T>
        tempList.remove(element)
        list.value = tempList
    }


    fun resetAll() {
        LiveDataUtils.resetList(unsavedPictures)
        LiveDataUtils.resetList(savedPictures)
        LiveDataUtils.resetList(deletedPictures)
    }

    fun getEntriesForNote(noteId: Long): List<Picture> {
        return pictureRepository.holder.getPicturesForNote(noteId)
    }

    /**
     * Every picture row of every note.
     */
    fun getAllPictures(): List<Picture> = pictureRepository.dao.getAllPictures()

    /**
     * Inserts on the IO dispatcher within viewModelScope, so the call returns before the row is
     * written, and the work stops if the view model is cleared first.
     */
    fun saveEntry(entry: Picture) {
        val scope = viewModelScope
        scope.launch(Dispatchers.IO) { pictureRepository.insert(entry) }
    }

    /**
     * Deletes the note's rows of the deleted pictures, and each file that no row refers to any more.
     */
    fun deleteEntries(noteId: Long) {
        // Rows are matched by file name only: a path ending in /photo.jpg gives photo.jpg. The DAO
        // calls run on the calling thread.
        for (path in deletedPictures.value!!) {
            val name = path.substring(path.lastIndexOf("/") + 1)
            pictureRepository.dao.getPicturesForNote(noteId).filter { it.path == name }.forEach { pictureRepository.dao.deletePicture(it) }
            if (pictureRepository.dao.getPicturesByPath(name).isEmpty()) File(path).delete()
        }
    }

    /**
     * Appends to the current lists without clearing them. Stored paths lose their directory prefix
     * and get it back through the add functions. Saved entries are restored before deletions, so
     * removePicture with saved set to true can drop them from the restored saved list. Order comes
     * from the stored sets, not from the earlier lists.
     */
    fun restoreLastEdit() {
        val pictureSet =
            settings.preferences.getStringSet(
                "lastEditNoteSavedPictures",
                emptySet()
            )
        if (!pictureSet!!.isEmpty()) {
            for (picture in settings.preferences.getStringSet(
                "lastEditNoteSavedPictures",
                emptySet()
            )!!) {
                val entry = if (picture.endsWith("mp4"))
                    videosDir
                else picturesDir
                addSavedPicture(picture.removePrefix(entry))
            }
        }
        val unsavedSet =
            settings.preferences.getStringSet(
                "lastEditNoteUnsavedPictures",
                emptySet()
            )
        if (!unsavedSet!!.isEmpty()) {
            for (picture in settings.preferences.getStringSet(
                "lastEditNoteUnsavedPictures",
                emptySet()
            )!!) {
                val entry = if (picture.endsWith("mp4"))
                    videosDir
                else picturesDir
                addUnsavedPicture(picture.removePrefix(entry))
            }
        }
        val deleteSet = settings.preferences.getStringSet(
            "lastEditNoteDeletedPictures",
            emptySet()
        )
        if (!deleteSet!!.isEmpty()) {
            for (picture in settings.preferences.getStringSet(
                "lastEditNoteDeletedPictures",
                emptySet()
            )!!) {
                val entry = if (picture.endsWith("mp4"))
                    videosDir
                else picturesDir
                removePicture(picture.removePrefix(entry), true)
            }
        }
    }

    /**
     * Stored as sets, so duplicate paths collapse and list order is not kept.
     */
    fun saveLastEdit() {
        val savedPicturesSet = HashSet<String>(savedPictures.value!!)
        PreferenceUtils.putStringSet(
            settings.preferences,
            "lastEditNoteSavedPictures",
            savedPicturesSet
        )

        val unsavedPicturesSet = HashSet<String>(unsavedPictures.value!!)
        PreferenceUtils.putStringSet(
            settings.preferences,
            "lastEditNoteUnsavedPictures",
            unsavedPicturesSet
        )

        val deletedPicturesSet = HashSet<String>(deletedPictures.value!!)
        PreferenceUtils.putStringSet(
            settings.preferences,
            "lastEditNoteDeletedPictures",
            deletedPicturesSet
        )
    }
}
