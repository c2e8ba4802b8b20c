package journal.notebook.memoir.write.diary

import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import app.backup.PreferencesHelper
import app.diary.model.Note
import app.diary.model.Picture
import app.dialog.RestoreBackupDialog
import com.jakewharton.processphoenix.ProcessPhoenix
import com.dropbox.core.android.AuthActivity
import com.lannero.diary.activity.MainActivity
import com.lannero.diary.database.AppDatabase
import java.io.File
import java.util.Date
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

    @Test
    fun aBackupMadeInTheAppRestoresThroughThePickerAndTheDialog() {
        val activity = launch()
        val noteId = db.noteDao().insertNote(Note(0, Date(), "Kept in the backup", "Body", 2, false, "roboto"))
        val picture = File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_1.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        db.pictureDao().insertPictures(Picture(0, noteId, picture.name))
        openChooser(activity)
        tap(activity, R.id.internalStorage)
        tap(activity, R.id.backup)
        // The zip the app wrote to Downloads, as MediaStore lists it.
        var picked: Uri? = null
        var name = ""
        waitFor {
            context.contentResolver.query(MediaStore.Files.getContentUri("external"), arrayOf(MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DISPLAY_NAME), null, null, null)!!.use {
                if (it.moveToLast()) { picked = ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), it.getLong(0)); name = it.getString(1) }
            }
            picked != null
        }
        assertTrue(name, name.startsWith("LanneroBackup"))

        db.noteDao().deleteNote(db.noteDao().getNoteById(noteId))
        db.pictureDao().deleteAllPictures()
        picture.delete()
        // The system's file picker, and the file the user picks in it.
        val pick = Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("application/zip")
        shadowOf(context.packageManager).addResolveInfoForIntent(pick, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.android.documentsui"; this.name = "Picker" }
        })
        tap(activity, R.id.restore)
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(picked!!))
        AppDriver.settle()
        val dialog = activity.supportFragmentManager.fragments.first { it is RestoreBackupDialog } as RestoreBackupDialog
        dialog.dialogView.findViewById<View>(R.id.buttonPositive).performClick()
        // The app restarts itself into the restored data (the host's part: it is not followed here).
        var restarted = false
        waitFor {
            restarted = restarted || generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
                .any { it.component?.className == ProcessPhoenix::class.java.name }
            restarted
        }
        assertTrue("the app should restart itself", restarted)
        assertEquals("Kept in the backup", db.noteDao().getNoteById(noteId)?.title)
        assertEquals(listOf(picture.name), db.pictureDao().getPicturesForNote(noteId).map { it.path })
        assertTrue(picture.exists())
    }
}
