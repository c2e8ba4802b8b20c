/*
 * Exercises the home screen's list of notes from the launcher. Notes are seeded straight into the
 * database after the first-run sample note exists; then the activity is launched and its visible
 * views are read. menu rebuilds the toolbar menu and fires an item. The sort popup, calendar,
 * selection mode and snackbar are then driven by clicking the views they show, with
 * AppDriver.settle after each step because the main looper is paused. Titles are compared only
 * among the notes a test inserted, since the sample note is also listed.
 */
package journal.notebook.memoir.write.diary

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.diary.model.Note
import app.diary.model.NoteTag
import app.diary.model.Tag
import app.settings.SettingsFragment
import app.ui2.MeFragment
import app.ui2.NoteListFragment
import com.kizitonwose.calendarview.CalendarView
import com.lannero.diary.activity.MainActivity
import com.lannero.diary.database.AppDatabase
import java.util.Calendar
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** The home screen's jobs, each driven from the launcher through the app's views. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w400dp-h2400dp")
class HomeScreenTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @After
    fun closeDatabase() {
        AppDriver.closeDatabase()
    }

    /**
     * clear() drops every leftover field, and the month is shifted down one because Calendar
     * months start at 0. For example, date(2024, 3, 10) is 10 March 2024 at 12:00 local time.
     */
    private fun date(year: Int, month: Int, day: Int): Date =
        Calendar.getInstance().apply { clear(); set(year, month - 1, day, 12, 0) }.time

    /** Waits for the first-run sample note, then stores these notes (title to date). */
    private fun insertNotes(vararg notes: Pair<String, Date>): List<Long> {
        val db = AppDatabase.getDatabase(context)
        val end = System.currentTimeMillis() + 10_000
        while (db.noteDao().getAllNotesList().isEmpty() && System.currentTimeMillis() < end) Thread.sleep(50)
        return notes.map { (title, day) -> db.noteDao().insertNote(Note(0, day, title, "Text of $title", 2, false, "roboto")) }
    }

    private fun launch(): MainActivity = AppDriver.launchMain()

    /**
     * Collects matches depth-first in view order and skips any view that is not VISIBLE, along
     * with its whole subtree, so hidden lists and headers are ignored.
     */
    private fun views(root: View, id: Int): List<View> {
        val out = ArrayList<View>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v.id == id) out.add(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    /**
     * Every matching view must be a TextView or the cast throws. Texts are trimmed before
     * comparison.
     */
    private fun texts(root: View, id: Int) = views(root, id).map { (it as TextView).text.toString().trim() }

    private fun shownTitles(activity: Activity) = texts(activity.window.decorView, R.id.title)

    /**
     * Rebuilding the menu first makes the toolbar offer the items for the screen's current state.
     * The assertion fails if the toolbar did not handle the item id.
     */
    private fun menu(activity: MainActivity, itemId: Int) {
        activity.invalidateOptionsMenu()
        AppDriver.settle()
        assertTrue(activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(itemId, 0))
        AppDriver.settle()
    }

    private fun latestPopup(): PopupWindow = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow

    /**
     * Matches the title exactly after trimming, then climbs parents to the card. If no card is
     * above the title, the loop ends in a cast failure.
     */
    private fun card(activity: Activity, title: String): View {
        val titleView = views(activity.window.decorView, R.id.title).first { (it as TextView).text.toString().trim() == title }
        var v: View = titleView
        while (v.id != R.id.note_item_card_view) v = v.parent as View
        return v
    }

    @Test
    fun listShowsSavedNotesGroupedByMonth() {
        insertNotes("March walk" to date(2024, 3, 10), "May trip" to date(2024, 5, 2))
        val activity = launch()
        val titles = shownTitles(activity)
        assertTrue(titles.toString(), titles.containsAll(listOf("March walk", "May trip")))
        val months = texts(activity.window.decorView, R.id.monthTitle).joinToString()
        // The two notes fall in March and May, so both month names must appear among the visible
        // month headers.
        assertTrue(months, months.contains("March") && months.contains("May"))
    }

    @Test
    fun searchNarrowsListAndNoMatchShowsEmptyState() {
        // Calls the overload below that takes the first note as two arguments.
        insertNotes("Apples", date(2024, 3, 10), "Pears" to date(2024, 3, 11))
        val activity = launch()
        menu(activity, R.id.action_search)
        val input = activity.findViewById<EditText>(R.id.searchInput)
        input.setText("Apple")
        AppDriver.settle()
        // "Apple" matches only "Apples"; the exact list also shows that neither the sample note
        // nor "Pears" is left on screen.
        assertEquals(listOf("Apples"), shownTitles(activity))
        input.setText("nothing like this")
        AppDriver.settle()
        assertEquals(emptyList<String>(), shownTitles(activity))
        assertEquals(1, views(activity.window.decorView, R.id.noteListEmptyText).size)
    }

    /**
     * Lets the first note be passed as a title and a date, then forwards everything as pairs.
     */
    private fun insertNotes(a: String, d: Date, vararg more: Pair<String, Date>) = insertNotes(a to d, *more)

    @Test
    fun eachSortOrderOrdersTheList() {
        // Dates 5, 20 and 12 March give newest-first Apple, Cherry, Banana and oldest-first the
        // reverse; the A to Z orders do not depend on the dates.
        insertNotes("Banana" to date(2024, 3, 5), "Apple" to date(2024, 3, 20), "Cherry" to date(2024, 3, 12))
        val activity = launch()
        val mine = listOf("Apple", "Banana", "Cherry")
        // Keeps only this test's titles, so the sample note cannot shift the order being checked.
        fun order() = shownTitles(activity).filter { it in mine }
        val expected = mapOf(
            R.id.action_newer_first to listOf("Apple", "Cherry", "Banana"),
            R.id.action_older_first to listOf("Banana", "Cherry", "Apple"),
            R.id.action_a_to_z to listOf("Apple", "Banana", "Cherry"),
            R.id.action_z_to_a to listOf("Cherry", "Banana", "Apple")
        )
        for ((button, titles) in expected) {
            menu(activity, R.id.action_sort)
            latestPopup().contentView.findViewById<View>(button).performClick()
            AppDriver.settle()
            // The sort popup is dismissed after each choice so that the next iteration's
            // latestPopup is the newly opened one.
            latestPopup().dismiss()
            AppDriver.settle()
            // The failure message names the sort item by its resource entry name.
            assertEquals("sort ${activity.resources.getResourceEntryName(button)}", titles, order())
        }
    }

    @Test
    fun tagFilterAndCalendarDayNarrowTheList() {
        // Only the first note's id is kept; it is the one that gets the tag.
        val (tagged, _) = insertNotes("Tagged" to date(2024, 3, 5), "Plain" to date(2024, 3, 6))
        val db = AppDatabase.getDatabase(context)
        val tagId = db.tagDao().insertTag(Tag(7, 0, "garden"))
        db.noteTagDao().insertNoteTag(NoteTag(0, tagged, tagId))
        val activity = launch()
        menu(activity, R.id.action_sort)
        // The tag's row in the sort popup is found by its text, ignoring case, and clicked through
        // its parent.
        val tagText = views(latestPopup().contentView, R.id.tagText).first { (it as TextView).text.toString().contains("garden", true) }
        (tagText.parent as View).performClick()
        AppDriver.settle()
        latestPopup().dismiss()
        AppDriver.settle()
        assertEquals(listOf("Tagged"), shownTitles(activity).filter { it == "Tagged" || it == "Plain" })

        // The calendar's day filter: only today's notes (the first-run sample note is today's too),
        // not one on the same day number a year before.
        val yearAgo = Calendar.getInstance().apply { val day = get(Calendar.DAY_OF_YEAR); add(Calendar.YEAR, -1); set(Calendar.DAY_OF_YEAR, day) }
        val today = insertNotes("Today note" to Date(), "Year ago" to yearAgo.time)
        AppDriver.settle()
        menu(activity, R.id.action_calendar)
        val calendar = activity.findViewById<CalendarView>(R.id.calendarView)
        val day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH).toString()
        // Only a cell whose day number is today's and whose text colour is not 0, which is fully
        // transparent, is tapped; cells with the same number but a transparent label are skipped.
        val cell = views(calendar, R.id.calendarNumber).first { (it as TextView).text.toString() == day && it.currentTextColor != 0 }
        (cell.parent as View).performClick()
        AppDriver.settle()
        assertTrue(today.isNotEmpty())
        val shown = shownTitles(activity)
        // The sample note is from today too, so its presence is not checked; only the earlier
        // notes must be gone.
        assertTrue(shown.toString(), shown.contains("Today note") && !shown.contains("Tagged") && !shown.contains("Plain"))
        assertFalse(shown.toString(), shown.contains("Year ago"))
        // Tapping the calendar item again closes the calendar and brings the list back.
        menu(activity, R.id.action_calendar)
        assertTrue(shownTitles(activity).toString(), shownTitles(activity).contains("Tagged"))
    }

    @Test
    fun deletingTwoSelectedNotesIsUndoneBySnackbar() {
        insertNotes("First" to date(2024, 3, 5), "Second" to date(2024, 3, 6), "Third" to date(2024, 3, 7))
        val activity = launch()
        // A long click starts selection, and a plain click then adds the second card to it.
        card(activity, "First").performLongClick()
        AppDriver.settle()
        card(activity, "Second").performClick()
        AppDriver.settle()
        menu(activity, R.id.action_delete_notes)
        // The confirmation is taken as the last DialogFragment in the fragment manager.
        val dialog = (activity as FragmentActivity).supportFragmentManager.fragments.last { it is androidx.fragment.app.DialogFragment }
            as androidx.fragment.app.DialogFragment
        dialog.dialog!!.findViewById<View>(R.id.buttonPositive).performClick()
        AppDriver.settle()
        val left = shownTitles(activity)
        assertFalse(left.toString(), left.contains("First") || left.contains("Second"))
        assertTrue(left.contains("Third"))

        // The activity keeps the snackbar shown after the delete, and its action button brings
        // both notes back.
        val snackbar = activity.snackbar!!
        snackbar.view.findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()
        AppDriver.settle()
        assertTrue(shownTitles(activity).containsAll(listOf("First", "Second", "Third")))
    }

    @Test
    fun shareNotesSendsTheSelectedNotesText() {
        insertNotes("Share me" to date(2024, 3, 5), "Keep me" to date(2024, 3, 6))
        val activity = launch()
        card(activity, "Share me").performLongClick()
        AppDriver.settle()
        menu(activity, R.id.action_share_notes)
        // The app starts a chooser; the SEND intent to check is wrapped inside it as EXTRA_INTENT.
        val chooser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val text = send.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.contains("Share me") && text.contains("Text of Share me"))
        // Only the selected note's title and body may be in the shared text.
        assertFalse(text, text.contains("Keep me"))
    }

    @Test
    fun bottomTabsSwitchScreens() {
        val activity = launch()
        activity.findViewById<View>(R.id.settingsLayout).performClick()
        AppDriver.settle()
        assertTrue(activity.fragmentHelper.a() is SettingsFragment)
        activity.findViewById<View>(R.id.meLayout).performClick()
        AppDriver.settle()
        assertTrue(activity.fragmentHelper.a() is MeFragment)
        activity.findViewById<View>(R.id.homeLayout).performClick()
        AppDriver.settle()
        assertTrue(activity.fragmentHelper.a() is NoteListFragment)
        // The pro tab starts another activity instead of swapping the fragment, so it is checked
        // by the started intent's class name.
        activity.findViewById<View>(R.id.proLayout).performClick()
        assertEquals(
            "com.lannero.diary.activity.ProUpgradeActivity",
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className
        )
    }

    @Test
    fun withAPinTheLauncherAsksForItAndOnlyTheRightPinOpensTheList() {
        // The PIN is stored before the launch so that the launcher's first screen is the lock.
        app.backup.PreferencesHelper(context).setCodelock("1234")
        val lock = AppDriver.launch()
        assertTrue("a set PIN should be asked for first, not ${lock.javaClass.name}", lock is com.lannero.diary.activity.CodelockActivity)
        repeat(4) { lock.findViewById<View>(R.id.codelock_button_9).performClick() }
        // Four presses of 9 are a wrong PIN, so following the lock must give back the lock
        // activity itself.
        assertTrue("a wrong PIN should keep the lock", AppDriver.follow(lock) === lock)
        for (digit in listOf(R.id.codelock_button_1, R.id.codelock_button_2, R.id.codelock_button_3, R.id.codelock_button_4)) {
            lock.findViewById<View>(digit).performClick()
        }
        val main = AppDriver.follow(lock)
        assertTrue("the right PIN should open the notes, not ${main.javaClass.name}", main is MainActivity)
    }

}
