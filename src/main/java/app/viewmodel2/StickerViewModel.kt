package app.viewmodel2

import android.app.Application
import android.view.View
import androidx.core.content.edit
import androidx.fragment.app.v0_2
import androidx.lifecycle.a_2
import androidx.lifecycle.t_2
import app.backup.PreferencesHelper
import com.lannero.diary.database.AppDatabase
import sticker.Sticker
import sticker.StickerDao
import sticker.StickerRepository
import util.LiveDataUtils

class StickerViewModel(application: Application) : a_2(application) {
    val stickerRepository =
        StickerRepository(AppDatabase.provider.getInstance(application).noteTagDao())

    /**
     * Stickers added to the edited note
     */
    var editNoteStickers = t_2<List<Sticker>>()

    /**
     * Stickers saved during the last edit
     */
    var savedStickers = t_2<List<Sticker>>()

    /**
     * Stickers deleted during the last edit
     */
    var deletedStickers = t_2<List<Sticker>>()


    var highlighterViews = ArrayList<View>()

    val preferences = PreferencesHelper(application)

    init {
        LiveDataUtils.clearList(editNoteStickers)
        LiveDataUtils.clearList(savedStickers)
        LiveDataUtils.clearList(deletedStickers)
    }

    /**
     * Discards the last edit. It clears the lists and highlighter views, then removes each sticker
     * whose id is stored under the saved-ids key. The unsaved and deleted id keys are left as they
     * are.
     */
    fun resetLastEdit() {
        LiveDataUtils.clearList(editNoteStickers)
        LiveDataUtils.clearList(savedStickers)
        deletedStickers.k(ArrayList())
        highlighterViews = ArrayList()
        val ids = preferences.prefs.getStringSet(
            "lastEditNoteSavedStickersId",
            emptySet()
        )
        if (ids != null) {
            ids.forEach {
                // Ids are stored as strings, and toLong throws on any non-numeric entry.
                preferences.removeStickerData(it.toLong())
            }
            preferences.setLastEditNoteSavedStickersIds(emptySet())
        }
    }

    /**
     * New stickers get editedNoteId before insert, saved ones are inserted unchanged, and deleted
     * ones are updated instead of inserted. Each list must hold a value or !! throws.
     */
    fun saveNoteStickers(editedNoteId: Long) {
        //first unsaved stickers, assigned to the note
        for (sticker in editNoteStickers.d()!!) {
            sticker.noteId = editedNoteId
            (stickerRepository.dao as StickerDao).insert(sticker)
        }
        //then saved stickers
        for (sticker in savedStickers.d()!!) {
            (stickerRepository.dao as StickerDao).insert(sticker)
        }
        for (sticker in deletedStickers.d()!!) {
            (stickerRepository.dao as StickerDao).update(sticker)
        }
    }

    /**
     * Adds an item to the list held by the live data
     */
    fun <T> addItem(liveData: t_2<List<T>>, t: T) {
        // The held list must be an ArrayList or the cast throws. It is changed in place and then
        // set back.
        val list = liveData.d() as ArrayList<T>
        list.add(t)
        liveData.k(list)
    }

    fun loadLastEditStickers() {
        LiveDataUtils.clearList(savedStickers)
        // Ids come back in set order, not the order they were saved.
        val ids = preferences.prefs.getStringSet(
            "lastEditNoteSavedStickersId",
            emptySet()
        )!!
        if (ids.isNotEmpty()) {
            for (s in ids) {
                val sticker = preferences.getSticker( s.toLong())
                addItem(savedStickers, sticker)
            }
        }
    }

    /**
     * Save last edit state to shared prefs
     */
    fun persistStickerState() {
        // Each sticker is stored on its own and only its id goes into the set. Duplicate ids
        // collapse to one entry.
        val idsOfSaved: List<String> = savedStickers.d()!!.map {
            val id = it.id.toString()
            preferences.saveSticker(it)
            id
        }
        preferences.setLastEditNoteSavedStickersIds(HashSet(idsOfSaved))

        val idsOfUnsaved: List<String> = editNoteStickers.d()!!.map {
            val id = it.id.toString()
            preferences.saveSticker(it)
            id
        }
        preferences.prefs.edit {
                putStringSet(
                "lastEditNoteUnsavedStickersId",
                HashSet(idsOfUnsaved)
            )
        }

        val idsOfDeleted: List<String> = deletedStickers.d()!!.map {
            val id = it.id.toString()
            preferences.saveSticker(it)
            id
        }
        v0_2.e(
            preferences.prefs,
            "lastEditNoteDeletedStickersId",
            HashSet(idsOfDeleted)
        )
    }
}
