package journal.notebook.memoir.write.diary

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import app.backup.PreferencesHelper
import com.dropbox.core.android.AuthActivity
import com.lannero.diary.activity.MainActivity
import com.lannero.diary.database.AppDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import standin.DropboxServer

/** Backup, restore, cloud backup and export (issue 10), each driven from the launcher through the app's views. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w400dp-h2400dp")
class BackupTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val db get() = AppDatabase.getDatabase(context)
    private val prefs get() = PreferencesHelper(context).prefs

    @After
    fun closeDatabase() {
        AuthActivity.result = null
        AppDatabase.getDatabase(context).close()
        AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    private fun launch(): MainActivity {
        val activity = AppDriver.launch()
        assertTrue("launcher should end on MainActivity, not ${activity.javaClass.name}", activity is MainActivity)
        val end = System.currentTimeMillis() + 10_000
        while (db.noteDao().getAllNotesList().isEmpty() && System.currentTimeMillis() < end) Thread.sleep(50)
        return activity as MainActivity
    }

    private fun tap(activity: MainActivity, id: Int) {
        activity.findViewById<View>(id).performClick()
        AppDriver.settle()
    }

    /** Settings, then "Backup and restore": the chooser of Dropbox, Drive, internal storage and iOS. */
    private fun openChooser(activity: MainActivity) {
        tap(activity, R.id.settingsLayout)
        tap(activity, R.id.settingsBackup)
    }

    /** The activity is left for another app's screen and comes back. */
    private fun comeBack(activity: MainActivity) {
        ReflectionHelpers.callInstanceMethod<Unit>(Activity::class.java, activity, "performPause")
        ReflectionHelpers.callInstanceMethod<Unit>(Activity::class.java, activity, "performResume",
            ClassParameter.from(Boolean::class.javaPrimitiveType, false), ClassParameter.from(String::class.java, "back"))
        AppDriver.settle()
    }

    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < end) AppDriver.settle()
    }

    @Test
    fun dropboxSignInStartsItsActivityAndABackupReachesTheServer() {
        val server = DropboxServer()
        prefs.edit().putString("dropbox_server", server.start()).commit()
        try {
            val activity = launch()
            openChooser(activity)
            tap(activity, R.id.dropbox)
            val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            assertEquals(AuthActivity::class.java.name, started.component!!.className)
            // What Dropbox's sign-in screen leaves behind when the user allows access.
            AuthActivity.result = Intent().putExtra("ACCESS_TOKEN", "oauth2:").putExtra("ACCESS_SECRET", "token-1").putExtra("UID", "1")
            comeBack(activity)
            waitFor { activity.fragmentHelper.a() is backup.BackupFragment }
            assertEquals("token-1", PreferencesHelper(context).dropboxToken)
            assertEquals(server.email, PreferencesHelper(context).getDropboxMail())
            tap(activity, R.id.backup)
            waitFor { server.files.keys.any { it.startsWith("/database/") } }
            assertTrue(server.files.keys.toString(), server.files.keys.any { it.startsWith("/database/") })
        } finally {
            server.stop()
        }
    }
}
