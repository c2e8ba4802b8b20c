/*
 * Holds the note editor's state, as LiveData flags and plain fields, and connects it to
 * Room-backed repositories and shared preferences. The init block builds all repository fields
 * from one AppDatabase instance and seeds the LiveData defaults. The save methods write the chosen
 * background, text color and tags per note id. The load methods read them back and also mirror the
 * choices into "lastEditNote…" preference keys. Lookups run on the calling thread, and only some
 * updates and deletes are launched on Dispatchers.IO in viewModelScope.
 */
package editor

import android.app.Application
import android.widget.PopupWindow
import androidx.core.content.edit
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.backup.PreferencesHelper
import app.backup.HtmlStyler
import app.backup.NoteBackgroundCatalog
import app.constants2.AppStrings
import app.data.dao.FirstNoteProvider
import app.data.dao.PayloadHandler
import app.data.dao.SecurityProviderHelper
import app.data.dao.TagWorkerAdapter
import app.diary.model.Note
import app.diary.model.NoteTag
import app.diary.model.Tag
import app.diary.model.ThemeColors
import app.ui.AppHelpers
import com.lannero.diary.database.AppDatabase
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import notebackground.NoteBackground
import notebackground.NoteBackgroundRepository
import notetextcolor.NoteTextColor
import notetextcolor.NoteTextColorRepository
import sticker.StickerRepository

class NoteViewModel(application: Application) : AndroidViewModel(application) {
    @JvmField
    val noteRepository: FirstNoteProvider
    val tagRepository: TagWorkerAdapter
    @JvmField
    val noteTagRepository: PayloadHandler
    val noteBackgroundRepository: NoteBackgroundRepository
    val noteTextColorRepository: NoteTextColorRepository
    val pictureRepository: SecurityProviderHelper
    val noteSettingRepository: StickerRepository
    /**
     * This must stay declared above noteBackgroundLiveData, whose initializer reads
     * backgrounds[0]. Kotlin runs property initializers in declaration order.
     */
    val noteBackgroundHelper = NoteBackgroundCatalog(application)
    val preferences: PreferencesHelper
    /**
     * Reading this before it has been assigned throws UninitializedPropertyAccessException.
     */
    lateinit var notes: List<Note>
    var lastNotePosition = MutableLiveData<Int?>()
    var textLiveData = MutableLiveData<String?>()
    var sortTypeLiveData = MutableLiveData<Int?>()
    var isBusy = MutableLiveData<Boolean>()
    var isSaving = MutableLiveData<Boolean>()
    @JvmField
    var tagsLiveData = MutableLiveData<ArrayList<Tag>>()
    @JvmField
    var selectedTags = ArrayList<Tag>()
    var selectedStart: Int = -1
    var selectedEnd: Int = -1
    var isLoadingPictures = MutableLiveData(false)
    var isDeleting = MutableLiveData(false)
    var isInserting = MutableLiveData(false)
    val isFavorite = MutableLiveData(false)
    val isLocked = MutableLiveData(false)
    var isReminderSet = MutableLiveData(false)
    var isSelectionMode = MutableLiveData(false)
    var isPictureMode = MutableLiveData(false)
    var isTagMode = MutableLiveData(false)
    var isArchived = MutableLiveData(false)
    var isFolderMode = MutableLiveData(false)
    /**
     * The default background is backgrounds[0], the same one resetNoteBackground and
     * loadNoteBackground fall back to.
     */
    var noteBackgroundLiveData = MutableLiveData(noteBackgroundHelper.backgrounds[0])
    @JvmField
    var isTextColorLiveData = MutableLiveData(false)
    /** True while the bullet and numbering mode is on in the editor. */
    var isBulletAndNumbering = MutableLiveData(false)
    /**
     * When set, getNotesWithTag leaves out the link that points at this note's id.
     */
    var excludedNote: Note? = null
    var isEditing: Boolean = false
    @JvmField
    var selectedPosition: Int = 0
    var selectedBackground: ThemeColors? = null
    var popupWindow: PopupWindow? = null
    @JvmField
    var currentNote: Note? = null
    @JvmField
    var hasUnsavedChanges: Boolean = false
    /** The edited note, as the editor names it (the same object as currentNote). */
    var note: Note?
        get() = currentNote
        set(value) { currentNote = value }
    /** The mood chosen for the edited note (-1 = none); the mood dialog writes it as lastNotePosition. */
    val noteMood: MutableLiveData<Int?>
        get() = lastNotePosition
    /**
     * The four bullet indices start at -1, and resetEditState sets them back to -1.
     */
    var noteText: String = ""
    var selectedTitleBulletIndex: Int = -1
    var previousTitleBulletIndex: Int = -1
    var selectedBodyBulletIndex: Int = -1
    var previousBodyBulletIndex: Int = -1
    /**
     * "none" means the note has no stored text color; loadNoteTextColor and deleteNoteTextColor
     * both fall back to it.
     */
    @JvmField
    var textColor: String = "none"
    @JvmField
    var pendingPictureIndex: Int = -1
    @JvmField
    var pendingTagIndex: Int = -1
    /** Font tags last chosen in the font picker for the title and the body. */
    var titleFontFamilyTag: String = ""
    var textFontFamilyTag: String = ""
    /** What the editor last did; "" after a save, "none" once the note-created animation ends. */
    var currentAction: String = ""
    /**
     * This returns the very same LiveData object as noteBackgroundLiveData, so observers of either
     * property see every change.
     */
    val themeColorsLiveData: MutableLiveData<ThemeColors>
        get() = noteBackgroundLiveData

    init {
        val db = AppDatabase.getDatabase(application)
        noteRepository =
            FirstNoteProvider(db.noteDao())
        tagRepository =
            TagWorkerAdapter(db.tagDao())
        noteTagRepository = PayloadHandler(db.noteTagDao())
        noteBackgroundRepository = NoteBackgroundRepository(db.noteBackgroundDao())
        noteTextColorRepository =
            NoteTextColorRepository(db.noteTextColorDao())
        pictureRepository = SecurityProviderHelper(db.pictureDao())
        noteSettingRepository = StickerRepository(db.stickerDao())
        preferences = PreferencesHelper(application)
        lastNotePosition.setValue(-1)
        textLiveData.setValue("")
        isBusy.setValue(false)
        isSaving.setValue(false)
        // The sort type comes from stored preferences, so a new view model starts with the last
        // saved choice.
        sortTypeLiveData.setValue(preferences.getSortType())
        tagsLiveData.setValue(ArrayList())
        selectedTags = ArrayList()
    }


    /**
     * This only updates the LiveData; unlike setNoteBackground, it does not write
     * "lastEditNoteBackgroundName".
     */
    fun resetNoteBackground() {
        noteBackgroundLiveData.setValue(noteBackgroundHelper.backgrounds[0])
    }

    /**
     * Clears the three last-edit picture sets, zeroes "lastEditNoteId" and stores the current date
     * as the stored date.
     */
    fun clearLastEdit() {
        preferences.prefs.edit{
            putStringSet("lastEditNoteUnsavedPictures", HashSet())
            putStringSet("lastEditNoteSavedPictures", HashSet())
            putStringSet("lastEditNoteDeletedPictures", HashSet())
            putLong("lastEditNoteId", 0)
        }
        val date = Calendar.getInstance()
        preferences.setStoredDate(date)
        if (currentNote != null) {
            // Only the id is changed; the rest of the in-memory note stays as edited.
            currentNote!!.id = 0
        }
    }

    /**
     * The lookup runs on the caller's thread, and only the delete goes to IO. The background is
     * reset at once, without waiting for the delete to finish.
     */
    fun deleteNoteBackground(noteId: Long) {
        val entity =
            noteBackgroundRepository.getBackgroundForNote(noteId)
        if (entity != null) {
            viewModelScope.launch(Dispatchers.IO) {
                noteBackgroundRepository.delete(entity)
            }
        }
        resetNoteBackground()
    }

    fun deleteNoteTextColor(noteId: Long) {
        val entity =
            noteTextColorRepository.getTextColorForNote(noteId)
        if (entity != null) {
            viewModelScope.launch(Dispatchers.IO) {
                noteTextColorRepository.delete(entity)
            }
        }
        // textColor is reset whether or not a row was found.
        textColor = "none"
    }


    fun loadNoteDetails(noteId: Long) {
        // Runs DeleteStickersTask for this note id on the IO dispatcher and does not wait for it.
        viewModelScope.launch(Dispatchers.IO) { DeleteStickersTask(this@NoteViewModel, noteId).execute() }
    }

    /**
     * Rewrites the title and the text of currentNote. Each one has its rgb colors converted to hex
     * and then goes through stripFontStyle with the font found by the note's font name. Both title
     * and text must be non-null, or !! throws.
     */
    fun encodeNotePaths() {
        if (currentNote != null) {
            currentNote!!.title =
                HtmlStyler.stripFontStyle(
                    AppHelpers.getFontByName(currentNote!!.font),
                    HtmlStyler.convertRgbToHex(currentNote!!.title!!)
                )
        }

        if (currentNote != null) {
            currentNote!!.text =
                HtmlStyler.stripFontStyle(
                    AppHelpers.getFontByName(currentNote!!.font),
                    HtmlStyler.convertRgbToHex(currentNote!!.text!!)
                )
        }
    }

    /**
     * Codes 0 to 3 pick the repository's allNotes, noteFlow, noteCount or noteTitles source. Any
     * other code, such as 7, falls back to allNotes.
     */
    fun getNotesByFilter(filterType: Int): LiveData<List<Note>> {
        if (filterType == 0) {
            return noteRepository.allNotes
        } else if (filterType == 1) {
            return noteRepository.noteFlow
        } else if (filterType == 2) {
            return noteRepository.noteCount
        } else if (filterType == 3) {
            return noteRepository.noteTitles
        }
        return noteRepository.allNotes
    }

    /**
     * Each access copies the repository list into a new ArrayList, so callers can change the
     * result without touching the repository's list.
     */
    val allNotes: ArrayList<Note>
        get() = ArrayList<Note>(noteRepository.allNotesList)

    /**
     * Collects the notes linked to the tag, skipping excludedNote and any link whose note id no
     * longer resolves to a note.
     */
    fun getNotesWithTag(tag: Tag): ArrayList<Note?> {
        val result = ArrayList<Note?>()
        val noteTags =
            noteTagRepository.getNoteTags(tag.id)
        for (noteTag in noteTags) {
            if ((excludedNote != null) && (noteTag.noteId == excludedNote!!.id)) {
                continue
            }
            // getNoteById is called twice for a note that is found: once to check it and once to
            // add it.
            if (noteRepository.getNoteById(noteTag.noteId) != null) {
                result.add(noteRepository.getNoteById(noteTag.noteId))
            }
        }
        return result
    }

    /**
     * The result has one entry per link, in link order; each entry is whatever getTagById returns
     * for that tag id.
     */
    fun getTagsOfNote(noteId: Long): ArrayList<Tag?> {
        val result = ArrayList<Tag?>()
        val tags =
            noteTagRepository.getTagsByNote(noteId)
        for (tag in tags) {
            result.add(tagRepository.getTagById(tag.tagId))
        }
        return result
    }


    /**
     * The id of the note last edited ("lastEditNoteId"); 0 when the key has never been written.
     */
    val savedLongPreference: Long
        /**
         * Java callers see this getter as getLastEditNoteId.
         */
        @JvmName("getLastEditNoteId")
        get() : Long {
            return preferences.prefs.getLong(AppStrings.lastEditNoteIdKey, 0)
        }

    /**
     * setNoteBackground also stores the background name in preferences. Because it uses setValue,
     * this method must run on the main thread.
     */
    fun loadNoteBackground(noteId: Long): String {
        val backgroundEntity =
            noteBackgroundRepository.getBackgroundForNote(noteId)
        if (backgroundEntity == null) {
            setNoteBackground(noteBackgroundHelper.backgrounds[0])
        } else {
            setNoteBackground(noteBackgroundHelper.findBackground(backgroundEntity.name))
        }

        // The name is read back from the LiveData, so with no stored row this returns the default
        // background's name.
        return noteBackgroundLiveData.value!!.name
    }

    /**
     * Both branches store the resulting color under "lastEditNoteTextColor"; with no row, the
     * stored and returned value is "none".
     */
    fun loadNoteTextColor(noteId: Long): String {
        val noteTextColor =
            noteTextColorRepository.getTextColorForNote(noteId)
        if (noteTextColor == null) {
            textColor = "none"
            preferences.prefs.edit {
                putString("lastEditNoteTextColor", this@NoteViewModel.textColor)!!
            }
        } else {
            textColor = noteTextColor.color
            preferences.prefs.edit {
                putString("lastEditNoteTextColor", this@NoteViewModel.textColor)!!
            }
        }

        return textColor
    }

    /**
     * An existing row is renamed before the update is launched on IO. A new row, with id 0, is
     * inserted on the caller's thread.
     */
    fun saveNoteBackground(noteId: Long) {
        val backgroundEntity =
            noteBackgroundRepository.getBackgroundForNote(noteId)

        if (backgroundEntity != null) {
            backgroundEntity.name = noteBackgroundLiveData.value!!.name
            viewModelScope.launch(Dispatchers.IO) {
                noteBackgroundRepository.update(backgroundEntity)
            }
        } else {
            noteBackgroundRepository.insert(
                NoteBackground(
                    0, noteId, noteBackgroundLiveData.value!!.name
                )
            )
        }
    }

    /**
     * This follows the same pattern as saveNoteBackground: an existing row is updated on IO, and a
     * missing row is inserted right away with id 0.
     */
    fun saveNoteTextColor(noteId: Long) {
        val textColorEntity =
            noteTextColorRepository.getTextColorForNote(noteId)
        if (textColorEntity != null) {
            textColorEntity.color = textColor
            viewModelScope.launch(Dispatchers.IO) {
                noteTextColorRepository.update(
                    textColorEntity
                )
            }
        } else {
            noteTextColorRepository.insert(
                NoteTextColor(
                    0, noteId, textColor
                )
            )
        }
    }

    /** After a new note is created the editor starts again from the default background. */
    fun reset() {
        resetNoteBackground()
    }

    /**
     * This gives the same answer as hasBackground.
     */
    fun isCustomColorsEnabled(): Boolean = hasBackground()

    fun hasBackground(): Boolean {
        // The check is true for any background whose name is not "none". The value is never null
        // in practice, because the LiveData is created with backgrounds[0].
        return (noteBackgroundLiveData.value!!.name != "none")
    }

    /**
     * isFolderMode, isFavorite and the other flags are left unchanged here.
     */
    fun resetEditState() {
        selectedBodyBulletIndex = -1
        previousBodyBulletIndex = -1
        selectedTitleBulletIndex = -1
        previousTitleBulletIndex = -1

        selectedPosition = 0

        isSelectionMode.setValue(false)
        isPictureMode.setValue(false)
        isTagMode.setValue(false)
        isArchived.setValue(false)

        pendingPictureIndex = -1
        pendingTagIndex = -1
    }

    /**
     * Tag ids are stored as strings in a set, so tags with ids 3 and 7 become {"3", "7"}. Their
     * order is lost, and repeated ids collapse into one.
     */
    fun saveLastEditTags() {
        val selectedTagsIds = ArrayList<String>()
        for (tag in tagsLiveData.value!!) {
            selectedTagsIds.add(tag.id.toString())
        }

        preferences.prefs.edit {
            putStringSet(
                "lastEditNoteTagsIdList",
                HashSet(selectedTagsIds)
            )!!
        }
    }

    fun saveLastEditBackgroundName(noteBackgroundName: String) {
        preferences.prefs.edit {
            putString(
                "lastEditNoteBackgroundName",
                noteBackgroundName
            )!!
        }
    }

    /**
     * Nothing is written or emitted when the value is already the stored one: with 2 stored,
     * setSortType(2) does nothing.
     */
    fun setSortType(sortType: Int) {
        if (preferences.getSortType() != sortType) {
            preferences.prefs.edit { putInt("sort_type", sortType) }
            sortTypeLiveData.setValue(sortType)
        }
    }

    /**
     * This sets the LiveData and also records the name under "lastEditNoteBackgroundName", so it
     * must run on the main thread.
     */
    fun setNoteBackground(noteBackground: ThemeColors) {
        noteBackgroundLiveData.setValue(noteBackground)
        saveLastEditBackgroundName(noteBackground.name)
    }

    /**
     * Each existing link for the note is passed to updateNoteTag first. Then one new NoteTag with
     * id 0 is inserted for every tag in tagsLiveData.
     */
    fun saveNoteTags(noteId: Long) {
        val previousNoteTags =
            noteTagRepository.getTagsByNote(noteId)
        for (noteTag in previousNoteTags) {
            noteTagRepository.updateNoteTag(noteTag)
        }

        for (tag in tagsLiveData.value!!) {
            val noteTag = NoteTag(0, noteId, tag.id)
            noteTagRepository.insertNoteTag(noteTag)
        }
    }

}
