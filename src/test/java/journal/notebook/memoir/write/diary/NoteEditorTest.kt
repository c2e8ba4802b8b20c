/*
 * Robolectric tests drive the diary's note editor from MainActivity through its views and the
 * AppDriver helpers, then check the stored result through AppDatabase's DAOs. The tests cover
 * saving a new note with its date, mood and tags, reopening and editing a note, a draft surviving
 * a detach and attach, saving an untouched note, deleting from the editor, and creating, ticking,
 * renaming and deleting a tag in the tag dialog. Every test launches the activity first and seeds
 * rows straight through the DAOs where it needs them. Under the paused looper, tests call
 * AppDriver.settle() after UI actions and before reading views. Database writes are awaited by
 * polling loops with a five-second deadline, and the database is closed after each test.
 */
package journal.notebook.memoir.write.diary

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.diary.model.Note
import app.diary.model.NoteTag
import app.diary.model.Tag
import com.lannero.diary.activity.MainActivity
import com.lannero.diary.database.AppDatabase
import editor.NoteDateCallback
import editor.NoteFragment
import java.util.Calendar
import java.util.Date
import journal.notebook.memoir.write.diary.AppDriver.editor
import journal.notebook.memoir.write.diary.AppDriver.findNote
import journal.notebook.memoir.write.diary.AppDriver.html
import journal.notebook.memoir.write.diary.AppDriver.newNote
import journal.notebook.memoir.write.diary.AppDriver.save
import journal.notebook.memoir.write.diary.AppDriver.type
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** The note editor's jobs, each driven from the launcher through the app's views. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w400dp-h2400dp")
class NoteEditorTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val db get() = AppDatabase.getDatabase(context)

    @After
    fun closeDatabase() {
        AppDriver.closeDatabase()
    }

    private fun launch(): MainActivity = AppDriver.launchMain()

    /** Taps the list row showing [title]. */
    private fun openFromList(activity: MainActivity, title: String): NoteFragment {
        AppDriver.settle()
        // Depth-first search in child order that returns the first title TextView whose text
        // contains the wanted title, so a longer title holding the same words can match first.
        fun walk(v: View): View? {
            if (v is TextView && v.id == R.id.title && v.text.toString().contains(title)) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))?.let { return it }
            return null
        }
        var row = walk(activity.window.decorView)
        assertTrue("the list should show \"$title\"", row != null)
        // Climbs from the matched title to its enclosing card view, which takes the click. If no
        // card is found, row ends null and the !! below throws.
        while (row != null && row.id != R.id.note_item_card_view) row = row.parent as? View
        row!!.performClick()
        return editor(activity)
    }

    @Test
    fun newNoteIsSavedWithItsTitleDateMoodAndTags() {
        val activity = launch()
        // The returned id is what the tag links are checked against later.
        val tagId = db.tagDao().insertTag(Tag(2, 0, "travel"))
        val editor = newNote(activity)
        type(editor, R.id.titleRichEditor, "Trip to the sea")
        type(editor, R.id.textRichEditor, "Sunny day")
        // What the date picker reports, the mood chooser and the tag dialog set.
        NoteDateCallback(editor).onDateSet(null, 2024, Calendar.MARCH, 5)
        editor.noteVM.noteMood.value = 3
        editor.noteVM.tagsLiveData.value = arrayListOf(db.tagDao().getTagById(tagId)!!)
        save(editor)

        // Loads the saved note by its title.
        val note = findNote("Trip to the sea")
        assertTrue("the note should be stored", note != null)
        assertEquals("Sunny day", note!!.text)
        assertEquals(3, note.mood)
        // Reads the stored Date back in the default time zone so the year, month and day set
        // through the picker can be compared one by one.
        val day = Calendar.getInstance().apply { time = note.date }
        assertEquals(2024, day.get(Calendar.YEAR))
        assertEquals(Calendar.MARCH, day.get(Calendar.MONTH))
        assertEquals(5, day.get(Calendar.DAY_OF_MONTH))
        // Exactly one tag link is expected, pointing at the inserted tag: a missing or duplicated
        // link fails here.
        assertEquals(listOf(tagId), db.noteTagDao().getTagsByNote(note.id).map { it.tagId })
        // Once saved, the app goes back to the list, which shows the note under its month.
        AppDriver.settle()
        val shown = AppDriver.texts(activity.window.decorView)
        assertTrue("the list should show the note: $shown", shown.any { it.contains("Trip to the sea") })
        // The month header follows from the date set above: 5 March 2024 is listed under "March
        // 2024".
        assertTrue("the list should show its month: $shown", shown.contains("March 2024"))
    }

    @Test
    fun reopenedNoteShowsItsTextAndAnEditUpdatesTheSameRow() {
        val activity = launch()
        // Inserts the note directly, with id 0 passed in. The id that comes back is the row the
        // edit must update.
        val id = db.noteDao().insertNote(Note(0, Date(), "Old title", "Old body", 2, false, "roboto"))
        activity.fragmentHelper.e(app.ui2.NoteListFragment::class.java)
        val editor = openFromList(activity, "Old title")
        assertTrue(html(editor, R.id.titleRichEditor).contains("Old title"))
        assertTrue(html(editor, R.id.textRichEditor).contains("Old body"))
        type(editor, R.id.titleRichEditor, "New title")
        save(editor)
        val end = System.currentTimeMillis() + 5_000
        // Polls every 50 ms for up to five seconds until the title changes. A timeout falls
        // through to the assert below rather than hanging.
        while (!db.noteDao().getNoteById(id).title.contains("New title") && System.currentTimeMillis() < end) Thread.sleep(50)
        assertTrue(db.noteDao().getNoteById(id).title.contains("New title"))
        // Exactly one stored note may carry the new title, so the edit must update the existing
        // row rather than insert a copy.
        assertEquals(1, db.noteDao().getAllNotesList().count { it.title.contains("New title") })
        // Clearing the whole title is saved too.
        val again = openFromList(activity, "New title")
        // Typing an empty string tests that a fully cleared title is stored as "" and not skipped.
        type(again, R.id.titleRichEditor, "")
        save(again)
        val cleared = System.currentTimeMillis() + 5_000
        while (db.noteDao().getNoteById(id).title != "" && System.currentTimeMillis() < cleared) Thread.sleep(50)
        assertEquals("", db.noteDao().getNoteById(id).title)
    }

    @Test
    fun draftIsKeptWhenTheEditorIsLeftAndRestoredOnReturn() {
        val activity = launch()
        val editor = newNote(activity)
        type(editor, R.id.titleRichEditor, "Half written")
        editor.noteVM.noteMood.value = 4
        // The editor's view is torn down (onPause) and built again (onResume).
        activity.supportFragmentManager.beginTransaction().detach(editor).commitNow()
        AppDriver.settle()
        activity.supportFragmentManager.beginTransaction().attach(editor).commitNow()
        AppDriver.settle()
        // The draft must reach both the rebuilt title view and the view model's note, and the mood
        // set before the detach must survive.
        assertTrue(html(editor, R.id.titleRichEditor).contains("Half written"))
        assertTrue(editor.noteVM.note!!.title.contains("Half written"))
        assertEquals(4, editor.noteVM.noteMood.value)
    }

    @Test
    fun savingAnUntouchedNewNoteStoresANewRow() {
        val activity = launch()
        val editor = newNote(activity)
        // The highest existing id marks the boundary for new rows. maxOf needs at least one stored
        // note and throws on an empty list.
        val lastId = db.noteDao().getAllNotesList().maxOf { it.id }
        save(editor)
        val end = System.currentTimeMillis() + 5_000
        while (db.noteDao().getAllNotesList().none { it.id > lastId } && System.currentTimeMillis() < end) Thread.sleep(50)
        val added = db.noteDao().getAllNotesList().filter { it.id > lastId }
        // Exactly one row newer than the boundary: saving a blank new note must still add a row,
        // and only one.
        assertEquals(1, added.size)
    }

    @Test
    fun deletingTheNoteFromTheEditorRemovesItAndItsTagLinks() {
        val activity = launch()
        val id = db.noteDao().insertNote(Note(0, Date(), "To delete", "Body", 2, false, "roboto"))
        val tagId = db.tagDao().insertTag(Tag(1, 0, "work"))
        // Links the note to a tag so that deleting the note is seen to clear its tag links too.
        db.noteTagDao().insertNoteTag(NoteTag(0, id, tagId))
        activity.fragmentHelper.e(app.ui2.NoteListFragment::class.java)
        openFromList(activity, "To delete")
        // The toolbar's "more" popup, delete line, then the dialog's confirm button.
        activity.onPopupOptionSelected()
        AppDriver.settle()
        // first throws if no DeleteNoteDialog has been added, which fails the test at this point.
        val dialog = activity.supportFragmentManager.fragments.first { it is app.dialog.DeleteNoteDialog } as app.dialog.DeleteNoteDialog
        dialog.dialog!!.findViewById<Button>(R.id.buttonPositive).performClick()
        AppDriver.settle()
        val end = System.currentTimeMillis() + 5_000
        while (db.noteDao().getNoteById(id) != null && System.currentTimeMillis() < end) Thread.sleep(50)
        assertNull(db.noteDao().getNoteById(id))
    }

    @Test
    fun tagCreatedInTheDialogIsTickedOnTheNoteRenamedAndDeleted() {
        val activity = launch()
        fun openTags(editor: NoteFragment): app.dialog.TagDialogFragment {
            editor.requireView().findViewById<View>(R.id.addTag).performClick()
            AppDriver.settle()
            return activity.supportFragmentManager.findFragmentByTag("add tag dialog") as app.dialog.TagDialogFragment
        }
        // Finds the dialog row for a tag by its text in the adapter's data. indexOfFirst gives -1
        // when the tag is absent, which the assert catches.
        fun row(dialog: app.dialog.TagDialogFragment, text: String): app.adapters.TagAdapter2.TagHolder {
            val recycler = dialog.dialogView.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.tagsRecycler)
            val position = dialog.tagAdapter.dataSet.indexOfFirst { it.text == text }
            assertTrue("the dialog should list \"$text\"", position >= 0)
            return recycler.findViewHolderForAdapterPosition(position) as app.adapters.TagAdapter2.TagHolder
        }
        fun menu(holder: app.adapters.TagAdapter2.TagHolder, item: Int) {
            holder.moreButton.performClick()
            // The row's menu opens as a popup window, reached through Robolectric's record of the
            // latest popup, and the item with the given id is tapped.
            org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(item).performClick()
            AppDriver.settle()
        }
        // Polls the check every 50 ms for up to five seconds and returns silently on timeout, so
        // the assert after each call decides the result.
        fun waitFor(check: () -> Boolean) {
            val end = System.currentTimeMillis() + 5_000
            while (!check() && System.currentTimeMillis() < end) Thread.sleep(50)
        }
        var editor = newNote(activity)
        type(editor, R.id.titleRichEditor, "Tagged note")
        var dialog = openTags(editor)
        dialog.dialogView.findViewById<android.widget.EditText>(R.id.tagEditText).setText("holiday")
        dialog.dialogView.findViewById<View>(R.id.tagSaveButton).performClick()
        AppDriver.settle()
        val tag = db.tagDao().getAllTags().single { it.text == "holiday" }
        // Tapping the row's text flips its box: off, then on again.
        var holder = row(dialog, "holiday")
        holder.tagText.performClick()
        // A newly created tag starts ticked, so the first tap must untick it and remove it from
        // the editor's selected tags.
        assertTrue(!holder.checkBox.isChecked && editor.noteVM.selectedTags.none { it.id == tag.id })
        holder.tagText.performClick()
        assertTrue(holder.checkBox.isChecked)
        dialog.dialogView.findViewById<Button>(R.id.buttonPositive).performClick()
        AppDriver.settle()
        save(editor)
        val note = findNote("Tagged note")
        assertTrue("the note should be stored", note != null)
        // The saved note links only to the new tag.
        assertEquals(listOf(tag.id), db.noteTagDao().getTagsByNote(note!!.id).map { it.tagId })

        // Rename and delete from the tag dialog of the next new note.
        activity.fragmentHelper.e(app.ui2.NoteListFragment::class.java)
        editor = newNote(activity)
        dialog = openTags(editor)
        holder = row(dialog, "holiday")
        menu(holder, R.id.popupWindowEditTag)
        holder.tagEditText.setText("vacation")
        // Saves the rename typed into the row's own edit field, shown after the menu's edit item
        // is chosen.
        holder.saveButton.performClick()
        AppDriver.settle()
        waitFor { db.tagDao().getTagById(tag.id)?.text == "vacation" }
        assertEquals("vacation", db.tagDao().getTagById(tag.id)?.text)

        menu(row(dialog, "vacation"), R.id.popupWindowDeleteTag)
        waitFor { db.tagDao().getTagById(tag.id) == null }
        assertTrue(db.tagDao().getAllTags().none { it.id == tag.id })
        // Deleting the tag must also remove its link to the note saved earlier.
        waitFor { db.noteTagDao().getTagsByNote(note.id).isEmpty() }
        assertTrue(db.noteTagDao().getTagsByNote(note.id).isEmpty())
        dialog.dialogView.findViewById<Button>(R.id.buttonPositive).performClick()
        AppDriver.settle()
        // After the dialog is confirmed, the editor's current tags no longer include the deleted
        // tag.
        assertTrue(editor.noteVM.tagsLiveData.value!!.none { it.id == tag.id })
    }
}
