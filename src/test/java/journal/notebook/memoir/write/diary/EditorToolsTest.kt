package journal.notebook.memoir.write.diary

import android.content.Context
import android.view.View
import android.widget.Button
import app.diary.model.Note
import com.lannero.diary.activity.MainActivity
import com.lannero.diary.database.AppDatabase
import com.lannero.diary.util.ExtendedRichEditorText
import editor.NoteFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** The editor's tools and the list after a save (issue 7), each driven from the launcher through the app's views. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w400dp-h2400dp")
class EditorToolsTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val db get() = AppDatabase.getDatabase(context)

    @After
    fun closeDatabase() {
        AppDatabase.getDatabase(context).close()
        AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    private fun launch(): MainActivity {
        val activity = AppDriver.launch() as MainActivity
        waitFor { db.noteDao().getAllNotesList().isNotEmpty() }
        return activity
    }

    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < end) Thread.sleep(50)
    }

    private fun editor(activity: MainActivity): NoteFragment {
        AppDriver.settle()
        return activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as NoteFragment
    }

    private fun newNote(activity: MainActivity): NoteFragment {
        activity.findViewById<View>(R.id.fab).performClick()
        return editor(activity)
    }

    private fun type(editor: NoteFragment, id: Int, html: String) =
        editor.requireView().findViewById<ExtendedRichEditorText>(id).setHtml(html)

    private fun findNote(title: String): Note? = db.noteDao().getAllNotesList().firstOrNull { it.title.contains(title) }

    @Test
    fun backFromAnEditedNoteShowsTheSaveDialogWhichStoresTheNote() {
        val activity = launch()
        val editor = newNote(activity)
        type(editor, R.id.titleRichEditor, "Left with Back")
        activity.onBackPressedDispatcher.onBackPressed()
        AppDriver.settle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("note") as app.dialog.SaveNoteDialog
        dialog.dialog!!.findViewById<Button>(R.id.buttonPositive).performClick()
        AppDriver.settle()
        waitFor { findNote("Left with Back") != null }
        assertTrue("the note should be stored", findNote("Left with Back") != null)
    }
}
