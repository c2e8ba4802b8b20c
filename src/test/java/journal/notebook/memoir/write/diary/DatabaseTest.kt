/*
 * Runs two checks against the app's real database under Robolectric. The first waits for the
 * first-run sample data, then writes a note, a tag and the link between them and reads them back.
 * The second builds a version-1 database file by hand before the app ever opens it. It then checks
 * that opening it through AppDatabase upgrades it to version 7 and keeps the old note.
 */
package journal.notebook.memoir.write.diary

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import app.diary.model.Note
import app.diary.model.NoteTag
import app.diary.model.Tag
import com.lannero.diary.database.AppDatabase
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DatabaseTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @After
    fun closeDatabase() {
        // The app keeps one database for its process; each test here starts from a new data folder.
        AppDriver.closeDatabase()
    }

    /**
     * Calls read every 50 ms until done accepts the value or 10 seconds pass, then returns the
     * last value read. It never fails by itself: on a timeout the caller's next assertion reports
     * the stale value.
     */
    private fun <T> waitFor(read: () -> T, done: (T) -> Boolean): T {
        var value = read()
        val end = System.currentTimeMillis() + 10_000
        while (!done(value) && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            value = read()
        }
        return value
    }

    @Test
    fun firstRunSeedsSampleNoteAndNotesAndTagsRoundTrip() {
        val db = AppDatabase.getDatabase(context)
        // The first-run sample data can land after getDatabase returns, so the note list is polled
        // rather than read once.
        val notes = waitFor({ db.noteDao().getAllNotesList() }, { it.isNotEmpty() })
        assertEquals(1, notes.size)
        val sample = notes[0]
        assertEquals(context.getString(R.string.initial_note_title), sample.title)
        // At least three tags must appear; they are then compared in stored order and lowercased,
        // so their case in the seed data does not matter.
        val tags = waitFor({ db.tagDao().getAllTags() }, { it.size >= 3 })
        assertEquals(listOf("travel", "love", "friends"), tags.map { it.text.lowercase() })
        assertEquals(1, db.pictureDao().getPicturesForNote(sample.id).size)
        // The sample note is linked to exactly one tag, the one with id 1.
        assertEquals(listOf(1L), db.noteTagDao().getTagsByNote(sample.id).map { it.tagId })

        // insertNote returns the new row id, which is then used for the link row and every
        // read-back below.
        val id = db.noteDao().insertNote(Note(0, Date(), "Market", "Apples and pears", 2, false, "roboto"))
        val tagId = db.tagDao().insertTag(Tag(5, 0, "food"))
        db.noteTagDao().insertNoteTag(NoteTag(0, id, tagId))
        val stored = db.noteDao().getNoteById(id)
        assertEquals("Market", stored.title)
        assertEquals("Apples and pears", stored.text)
        assertEquals(listOf(tagId), db.noteTagDao().getTagsByNote(id).map { it.tagId })
        // The tag lookup is nullable; the !! makes a missing tag fail the test with an exception.
        assertEquals("food", db.tagDao().getTagById(tagId)!!.text)
    }

    @Test
    fun versionOneDatabaseMigratesToSevenKeepingNotes() {
        // The file must exist before getDatabase is first called, so the app opens this file under
        // the name diaryDB instead of creating a fresh one.
        val file = context.getDatabasePath("diaryDB")
        file.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            old.execSQL("CREATE TABLE notes (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, date INTEGER NOT NULL, title TEXT NOT NULL, text TEXT NOT NULL, mood INTEGER NOT NULL, has_picture INTEGER NOT NULL)")
            old.execSQL("CREATE TABLE pictures (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, noteId INTEGER NOT NULL, path TEXT NOT NULL)")
            old.execSQL("INSERT INTO notes (date, title, text, mood, has_picture) VALUES (?, ?, ?, ?, ?)",
                arrayOf<Any>(1_600_000_000_000L, "Old day", "Written in version one", 3, 0))
            // Marking the file as version 1 is what makes the app run every upgrade step from 1
            // onward when it opens it.
            old.version = 1
        }
        val db = AppDatabase.getDatabase(context)
        val notes = db.noteDao().getAllNotesList()
        assertEquals(listOf("Old day"), notes.map { it.title })
        assertEquals("Written in version one", notes[0].text)
        // 7 is the version the opened file must reach once all upgrade steps have run.
        assertEquals(7, db.openHelper.readableDatabase.version)
        // Only passes if the database handed back after the upgrade can hand out its sticker
        // accessor.
        assertTrue(db.stickerDao() != null)
    }
}
