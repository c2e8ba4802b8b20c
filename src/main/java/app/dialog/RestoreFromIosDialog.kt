/*
 * Shows a non-cancelable dialog for restoring diary data saved as a JSON array on external
 * storage, and holds the import logic that the dialog's button and radio listeners reach through
 * this fragment. onCreateDialog wires activity-scoped view models and the listeners, and onStart
 * preselects the merge option. importJsonDatabase reads jsonDatabase.txt, turns each entry into a
 * Note plus its pictures, audio files, background and tags, and then deletes the file.
 * clearAllData empties the note-related tables, so a replacing restore can run it before
 * importing.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.s
import androidx.lifecycle.viewModelScope
import com.lannero.diary.model.JsonNote
import com.google.gson.Gson
import editor.NoteViewModel
import androidx.appcompat.app.AppCompatDialogFragment
import journal.notebook.memoir.write.diary.R
import app.diary.model.AudioViewModel
import app.diary.model.Note
import app.diary.model.NoteFile
import app.diary.model.NoteListViewModel
import app.diary.model.NoteTag
import app.diary.model.Picture
import app.diary.model.PictureViewModel
import app.diary.model.Tag
import app.diary.model.TagViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.viewmodel2.ImageUriViewModel
import app.listeners.ActionClickListener2
import app.listeners.RestoreActionClickListener
import app.backup.DataBackup
import app.backup.NoteBackgroundCatalog
import org.json.JSONArray
import java.io.File
import java.io.IOException
import java.util.Date
import java.util.Locale

class RestoreFromIosDialog : AppCompatDialogFragment() {

    lateinit var importHelper: DataBackup
    lateinit var fragmentHelper: s
    lateinit var noteVM: NoteViewModel
    lateinit var pictureVM: PictureViewModel
    lateinit var audioVM: AudioViewModel
    lateinit var tagVM: TagViewModel
    lateinit var drawingViewModel: ImageUriViewModel
    lateinit var colorViewModel: NoteListViewModel
    lateinit var dialogView: View

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        dialogView = requireActivity().layoutInflater.inflate(R.layout.dialog_restore_from_ios, null)

        val appPreferences = requireContext().getSharedPreferences(requireContext().packageName + "_preferences", Context.MODE_PRIVATE)
        val preferencesForReturningUsers = requireContext().getSharedPreferences("preferencesForReturningUsers", Context.MODE_PRIVATE)

        importHelper = DataBackup(requireContext())
        fragmentHelper = s(requireActivity())

        // Scoped to the activity, so these instances are shared with other fragments of the same
        // activity rather than owned by this dialog.
        noteVM = ViewModelProvider(requireActivity()).get(NoteViewModel::class.java)
        pictureVM = ViewModelProvider(requireActivity()).get(PictureViewModel::class.java)
        audioVM = ViewModelProvider(requireActivity()).get(AudioViewModel::class.java)
        tagVM = ViewModelProvider(requireActivity()).get(TagViewModel::class.java)
        drawingViewModel = ViewModelProvider(requireActivity()).get(ImageUriViewModel::class.java)
        colorViewModel = ViewModelProvider(requireActivity()).get(NoteListViewModel::class.java)

        // The listeners receive this fragment itself, so every lateinit field must already be
        // assigned before any check change or click can arrive, which the order of this method
        // ensures.
        dialogView.findViewById<RadioGroup>(R.id.restoreRadioGroup).setOnCheckedChangeListener(MergeOptionListener(this))

        val buttonNegative = dialogView.findViewById<Button>(R.id.buttonNegative)
        buttonNegative.setOnClickListener(ActionClickListener2(1, this))
        val buttonPositive = dialogView.findViewById<Button>(R.id.buttonPositive)
        buttonPositive.setOnClickListener(RestoreActionClickListener(2, this))

        // Back press and outside taps cannot close the dialog; only the two buttons can.
        isCancelable = false
        val builder = AlertDialog.Builder(requireActivity())
        builder.setView(dialogView)
        return builder.create()
    }

    /**
     * Six table deletions run synchronously through the daos on the calling thread; picture rows
     * go, but the audio repository is not touched here.
     */
    fun clearAllData(){

        noteVM.noteRepository.dao.deleteAllNotes()
        noteVM.noteBackgroundRepository.dao.deleteAllNoteBackgrounds()
        noteVM.noteTagRepository.dao.deleteAllNoteTags()
        noteVM.noteTextColorRepository.dao.deleteAllNoteTextColors()
        noteVM.tagRepository.dao.deleteAllTags()
        noteVM.pictureRepository.dao.deleteAllPictures()
    }

    fun importJsonDatabase(){

        // Read in the json database
        val file = File(requireContext().getExternalFilesDir(null), "jsonDatabase.txt")

        var jsonArray = ""
        try {
            // Lines are joined with no separator, so the stored JSON must not rely on line breaks
            // between tokens.
            jsonArray = file.bufferedReader().use {
                it.readLines().joinToString("") }
        } catch (e: IOException) {
            // A read failure is only printed and not rethrown, so parsing continues with whatever
            // jsonArray holds.
            e.printStackTrace()
        }

        var note: JsonNote?

        // Create array from data string
        val array = JSONArray(jsonArray)

        // Loop through all the notes
        for (i in 0 until array.length()) {

            // Parses each note's data
            val json = array.get(i).toString()
            val parser = Gson()
            // A fresh Gson is built for every entry; each array element is re-serialised to a
            // string and mapped onto JsonNote.
            note = parser.fromJson(json, JsonNote::class.java)

            if (note != null) {

                // The stored date is read as epoch milliseconds and assigned directly to
                // Date.time.
                val time = note.date.toLong()
                var date = Date()
                date.time = time

                var insertPassword = ""
                if (note.title == null) {
                    insertPassword = ""
                } else {
                    insertPassword = note.title!!
                }

                var insertContent = ""
                if (note.text == null) {
                    insertContent = ""
                } else {
                    insertContent = note.text!!
                }

                // A missing mood is stored as -1.
                var insertMood = -1
                if (note.mood != null) {
                    insertMood = note.mood!!.toInt()
                }

                // pictures, audios, note_background and each tag's text and color must be
                // non-null, because the !! uses here and below throw otherwise.
                val insertContainsImages = note.pictures!!.isNotEmpty()

                // Turns a camel-case font name into lowercase with underscores before each capital
                // except the first, so "OpenSansBold" becomes "open_sans_bold"; a null font falls
                // back to the Roboto string resource.
                val fontName =  note.font?.let {
                    buildString {
                        for ((position, character) in it.withIndex()) {
                            if (character.isUpperCase()) {
                                if (position != 0) {
                                    append('_')
                                }
                                append(character.toString().lowercase(Locale.ROOT))
                            } else {
                                append(character)
                            }
                        }
                    }
                } ?: resources.getString(R.string.font_name_roboto)

                val entry = Note(0, date, insertPassword, insertContent, insertMood, insertContainsImages, fontName)
                // The row id returned here is the foreign key for every picture, audio, background
                // and tag link made below.
                val entryId = noteVM.noteRepository.dao.insertNote(entry)

                // Pictures
                for (path in note.pictures!!) {
                    var value = path
                    // Every path beginning with "initial_note" is stored as exactly
                    // "initial_note", so variants collapse to one value.
                    if (value.startsWith("initial_note")) {
                        value = "initial_note"
                    }
                    val result = Picture(0, entryId, value)
                    pictureVM.saveEntry(result)
                }

                // Audios - array of file names
                for (path in note.audios!!) {
                    val audioFile = NoteFile(0, entryId, path)
                    // Audio inserts are launched on the IO dispatcher in the view model's scope
                    // and may finish after this method returns; the other inserts here run on the
                    // calling thread.
                    audioVM.viewModelScope.launch(Dispatchers.IO) {
                        audioVM.audioRepository.insertAudios(audioFile)
                    }
                }

                // Note background
                val noteBackgroundCatalog = NoteBackgroundCatalog(requireContext())
                // The background is set on the view model before saveNoteBackground is called with
                // this note's id.
                noteVM.setNoteBackground(noteBackgroundCatalog.findBackground(note.note_background!!))
                noteVM.saveNoteBackground(entryId)

                var insertTagText: String
                var insertTagColor: Int

                // Tags
                for(j in 0 until note.tags.size){
                    insertTagText = note.tags[j].text!!
                    val tagColor = note.tags[j].color!!
                    // Keeps the text between the first '#' and the next ')', so a value like
                    // "x(#3366FF)" yields "#3366FF"; a value without '#' throws IndexOutOfBounds.
                    val inputString = tagColor.split('#')[1].split(')')[0]
                    insertTagColor = Color.parseColor("#$inputString")
                    var colorsArrayVar = 0
                    val colors = resources.obtainTypedArray(R.array.colors)

                    // Picks the first palette index whose colour equals the parsed one; with no
                    // match the index stays 0.
                    for (i in 0 until colors.length()) {
                        if (colors.getColor(i, -1) == insertTagColor) {
                            colorsArrayVar = i
                            break
                        }
                    }
                    // The TypedArray is recycled on every tag iteration because it is obtained
                    // anew each time.
                    colors.recycle()
                    val tag = Tag(colorsArrayVar, 0, insertTagText)
                    val tempTag = tagVM.repository.dao.getTagByNameAndType(insertTagText, colorsArrayVar)
                    // An existing tag with the same name and colour index is reused, so repeated
                    // tags across notes link to one row instead of creating duplicates.
                    var tempTagId = tempTag?.id ?: tagVM.repository.dao.insertTag(tag)
                    noteVM.noteTagRepository.dao.insertNoteTag(NoteTag(0, entryId, tempTagId))

                }
            }
        }

        // Runs after all entries are processed, so a second call finds no file to read.
        file.delete()
    }

    override fun onStart() {
        super.onStart()

        // setting default checked radio button
        val radioGroupRestore = dialogView.findViewById<RadioGroup>(R.id.restoreRadioGroup)
        // Runs on every start, so the merge option is reselected each time; the listener set in
        // onCreateDialog is already attached and is notified if the selection changes.
        radioGroupRestore.check(R.id.mergeCurrentAndImportedData)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val defaultValue = 0
    }
}
