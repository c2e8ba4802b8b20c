/*
 * Tracks three sticker lists for the note being edited (new, saved and deleted) as LiveData.
 * saveNoteStickers writes these lists to the DAO. persistStickerState stores each sticker and each
 * list's id set in preferences. loadLastEditStickers rebuilds the saved list from the stored saved
 * ids. resetLastEdit empties the lists and removes the stored saved-sticker data.
 */
package app.viewmodel2

import android.app.Application
import android.view.View
import androidx.core.content.edit
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.backup.PreferencesHelper
import com.lannero.diary.database.AppDatabase
import sticker.Sticker
import sticker.StickerDao
import sticker.StickerRepository
import app.util.LiveDataUtils
import app.util.PreferenceUtils

class StickerViewModel(application: Application) : AndroidViewModel(application) {
    val stickerRepository =
        StickerRepository(AppDatabase.getDatabase(application).stickerDao())

    /**
     * Stickers added to the edited note
     */
    var editNoteStickers = MutableLiveData<List<Sticker>>()

    /**
     * Stickers saved during the last edit
     */
    var savedStickers = MutableLiveData<List<Sticker>>()

    /**
     * Stickers deleted during the last edit
     */
    var deletedStickers = MutableLiveData<List<Sticker>>()


    var highlighterViews = ArrayList<View>()

    val preferences = PreferencesHelper(application)

    init {
        LiveDataUtils.resetList(editNoteStickers)
        LiveDataUtils.resetList(savedStickers)
        LiveDataUtils.resetList(deletedStickers)
    }

    fun resetLastEdit() {
        LiveDataUtils.resetList(editNoteStickers)
        LiveDataUtils.resetList(savedStickers)
        deletedStickers.value = ArrayList()
        highlighterViews = ArrayList()
        val ids = preferences.prefs.getStringSet(
            "lastEditNoteSavedStickersId",
            emptySet()
        )
        // Removes the preference data of each stored saved-sticker id, then empties that id set.
        // The unsaved and deleted id sets are not touched here.
        if (ids != null) {
            ids.forEach {
                preferences.removeStickerData(it.toLong())
            }
            preferences.setLastEditNoteSavedStickersIds(emptySet())
        }
    }

    /**
     * New stickers get editedNoteId before insert, saved ones are inserted unchanged, and deleted
     * ones are deleted. Each list must hold a value or !! throws.
     */
    fun saveNoteStickers(editedNoteId: Long) {
        //first unsaved stickers, assigned to the note
        for (sticker in editNoteStickers.value!!) {
            sticker.noteId = editedNoteId
            (stickerRepository.dao as StickerDao).insert(sticker)
        }
        //then saved stickers
        for (sticker in savedStickers.value!!) {
            (stickerRepository.dao as StickerDao).insert(sticker)
        }
        for (sticker in deletedStickers.value!!) {
            stickerRepository.dao.delete(sticker)
        }
    }

    /**
     * Adds an item to the list held by the live data
     */
    fun <T> addItem(liveData: MutableLiveData<List<T>>, t: T) {
        // Mutates the held list in place, then sets it back so observers are notified. A value
        // that is not an ArrayList makes the cast throw, and so does a null value. This uses
        // setValue, so it must run on the main thread.
        val list = liveData.value as ArrayList<T>
        list.add(t)
        liveData.value = list
    }

    fun loadLastEditStickers() {
        // Clears the list first, so repeated loads do not duplicate stickers.
        LiveDataUtils.resetList(savedStickers)
        val ids = preferences.prefs.getStringSet(
            "lastEditNoteSavedStickersId",
            emptySet()
        )!!
        if (ids.isNotEmpty()) {
            for (s in ids) {
                // Each id must parse as a Long; a non-numeric entry throws NumberFormatException.
                val sticker = preferences.getSticker( s.toLong())
                addItem(savedStickers, sticker)
            }
        }
    }

    /**
     * Save last edit state to shared prefs
     */
    fun persistStickerState() {
        // While map collects each id, it also writes that sticker to preferences.
        val idsOfSaved: List<String> = savedStickers.value!!.map {
            val id = it.id.toString()
            preferences.saveSticker(it)
            id
        }
        // The ids are stored as a HashSet, so a duplicate id keeps only one entry.
        preferences.setLastEditNoteSavedStickersIds(HashSet(idsOfSaved))

        val idsOfUnsaved: List<String> = editNoteStickers.value!!.map {
            val id = it.id.toString()
            preferences.saveSticker(it)
            id
        }
        // Unsaved and deleted id sets go under their own keys, apart from the saved-id key that
        // loadLastEditStickers reads.
        preferences.prefs.edit {
                putStringSet(
                "lastEditNoteUnsavedStickersId",
                HashSet(idsOfUnsaved)
            )
        }

        val idsOfDeleted: List<String> = deletedStickers.value!!.map {
            val id = it.id.toString()
            preferences.saveSticker(it)
            id
        }
        PreferenceUtils.putStringSet(
            preferences.prefs,
            "lastEditNoteDeletedStickersId",
            HashSet(idsOfDeleted)
        )
    }
}
