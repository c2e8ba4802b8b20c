/*
 * Runs the diary app's backup, restore, cloud-backup and export flows end to end under Robolectric
 * with a paused looper. Each test clicks real views in a launched MainActivity, then checks the
 * database, preferences, MediaStore rows, toasts, or the local Dropbox and Drive servers it points
 * the app at through a preference. Shared helpers carry the common steps: tap settles after each
 * click, pick and restoreFromPicker answer the system picker with a chosen Uri, and waitFor polls
 * until a condition holds. The @After hook clears the static AuthActivity.result and closes the
 * database before the next test. HandedInDriveToken replaces GoogleAuthUtil.getToken, so the Drive
 * test gets a token without a real sign-in service.
 */
package journal.notebook.memoir.write.diary

import android.app.Activity
import android.accounts.Account
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.backup.PreferencesHelper
import app.diary.model.Note
import app.diary.model.Picture
import app.diary.model.ExportViewModel
import app.diary.model.Tag
import androidx.lifecycle.ViewModelProvider
import app.dialog.RestoreBackupDialog
import app.dialog.RestoreFromIosDialog
import com.jakewharton.processphoenix.ProcessPhoenix
import com.dropbox.core.android.AuthActivity
import com.google.android.gms.auth.GoogleAuthUtil
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.lannero.diary.activity.MainActivity
import com.lannero.diary.database.AppDatabase
import editor.NoteFragment
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import java.util.Date
import kotlin.random.Random
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import standin.DriveServer
import standin.DropboxServer

/** Backup, restore, cloud backup and export, each driven from the launcher through the app's views. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w400dp-h2400dp")
class BackupTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * db and prefs are getters, so every use asks AppDatabase.getDatabase and a new
     * PreferencesHelper again instead of keeping one instance for the whole test.
     */
    private val db get() = AppDatabase.getDatabase(context)
    private val prefs get() = PreferencesHelper(context).prefs

    @After
    fun closeDatabase() {
        // AuthActivity.result is static, so without this reset the sign-in result set in the
        // Dropbox sign-in test would still be there for later tests.
        AuthActivity.result = null
        AppDriver.closeDatabase()
    }

    private fun launch(): MainActivity = AppDriver.launchMain()

    /**
     * Under the paused looper, work a click posts does not run on its own; the settle after each
     * click is what lets the following step observe its effect.
     */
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
        // performPause and performResume are Activity internals reached by reflection, so onPause
        // and onResume run as when another app's screen covers the activity and then leaves. The
        // resume is the point at which the app sees the AuthActivity.result set before it.
        ReflectionHelpers.callInstanceMethod<Unit>(Activity::class.java, activity, "performPause")
        ReflectionHelpers.callInstanceMethod<Unit>(Activity::class.java, activity, "performResume",
            ClassParameter.from(Boolean::class.javaPrimitiveType, false), ClassParameter.from(String::class.java, "back"))
        AppDriver.settle()
    }

    private fun waitFor(check: () -> Boolean) {
        // Polls instead of sleeping: each round settles the looper, so background work that posts
        // back to the main thread can finish. After ten seconds it returns quietly and leaves the
        // failure to the following assert.
        val end = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < end) AppDriver.settle()
    }

    /** The newest file in MediaStore (where the app writes to Downloads), and its name. */
    private fun lastDownload(): Pair<Uri, String>? {
        val files = MediaStore.Files.getContentUri("external")
        // The query has no sort order; moveToLast takes the last row the provider returns, and no
        // rows gives null, which the failed-backup test relies on.
        context.contentResolver.query(files, arrayOf(MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DISPLAY_NAME), null, null, null)!!.use {
            return if (it.moveToLast()) ContentUris.withAppendedId(files, it.getLong(0)) to it.getString(1) else null
        }
    }

    /** On the internal-storage screen: Restore, the file the user picks in the system's picker, then the dialog's Restore. */
    private fun restoreFromPicker(activity: MainActivity, picked: Uri) {
        pick(activity, R.id.restore, picked)
        // first throws if no RestoreBackupDialog is attached, so a picked file the app did not
        // accept fails the test here.
        val dialog = activity.supportFragmentManager.fragments.first { it is RestoreBackupDialog } as RestoreBackupDialog
        dialog.dialogView.findViewById<View>(R.id.buttonPositive).performClick()
    }

    /** The button that opens the system's zip picker, and the file the user picks there. */
    private fun pick(activity: MainActivity, button: Int, picked: Uri) {
        val pick = Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("application/zip")
        // Registers an activity for this GET_CONTENT zip intent so the intent resolves under
        // Robolectric when the button fires it.
        shadowOf(context.packageManager).addResolveInfoForIntent(pick, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.android.documentsui"; name = "Picker" }
        })
        tap(activity, button)
        val request = shadowOf(activity).nextStartedActivityForResult
        // The request the button started is answered with RESULT_OK and the picked Uri as data,
        // the way a document picker returns a chosen file.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(picked))
        AppDriver.settle()
    }

    /** A zip in Downloads holding the given files. */
    private fun download(name: String, vararg files: Pair<String, ByteArray>): Uri {
        // Each call adds a new MediaStore row, so the new zip is also among the files lastDownload
        // looks at.
        val uri = context.contentResolver.insert(MediaStore.Files.getContentUri("external"), ContentValues().apply {
            put(MediaStore.Files.FileColumns.DISPLAY_NAME, name)
        })!!
        context.contentResolver.openOutputStream(uri)!!.use {
            // Entries are written in the order given, each closed before the next; an empty byte
            // array yields an entry with no content.
            ZipOutputStream(it).use { zip -> files.forEach { (path, bytes) -> zip.putNextEntry(ZipEntry(path)); zip.write(bytes); zip.closeEntry() } }
        }
        return uri
    }

    /** Whether the app asks (within a few seconds) to restart itself into restored data; the host does not follow it here. */
    private fun restarts(): Boolean {
        // nextStartedActivity removes each intent it returns, so a match seen in one poll would be
        // gone by the next; the flag stays true once set.
        var restarted = false
        waitFor {
            // generateSequence stops at the first null, draining every started activity;
            // activities other than ProcessPhoenix are discarded here.
            restarted = restarted || generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
                .any { it.component?.className == ProcessPhoenix::class.java.name }
            restarted
        }
        return restarted
    }

    @Test
    fun dropboxSignInStartsItsActivityAndABackupReachesTheServer() {
        val server = DropboxServer()
        // The value start returns is stored under dropbox_server before launch, so the app's
        // Dropbox calls go to this server.
        prefs.edit().putString("dropbox_server", server.start()).commit()
        try {
            val activity = launch()
            openChooser(activity)
            tap(activity, R.id.dropbox)
            // Sign-in is recorded as a plain activity start on the application, not as a request
            // for a result, so the application shadow is read.
            val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            assertEquals(AuthActivity::class.java.name, started.component!!.className)
            // What Dropbox's sign-in screen leaves behind when the user allows access.
            AuthActivity.result = Intent().putExtra("ACCESS_TOKEN", "oauth2:").putExtra("ACCESS_SECRET", "token-1").putExtra("UID", "1")
            comeBack(activity)
            // The token and email are only checked after a() returns a backup.BackupFragment.
            waitFor { activity.fragmentHelper.a() is backup.BackupFragment }
            // The stored token is the ACCESS_SECRET extra, and the email is whatever the server
            // reports for the account.
            assertEquals("token-1", PreferencesHelper(context).dropboxToken)
            assertEquals(server.email, PreferencesHelper(context).getDropboxMail())
            tap(activity, R.id.backup)
            // Manual backups are checked by the /database/ key prefix, since their full names are
            // not fixed here.
            waitFor { server.files.keys.any { it.startsWith("/database/") } }
            assertTrue(server.files.keys.toString(), server.files.keys.any { it.startsWith("/database/") })
        } finally {
            server.stop()
        }
    }

    @Test
    fun dropboxRestoreListShowsTheBackupsNewestFirst() {
        val server = DropboxServer()
        prefs.edit().putString("dropbox_server", server.start()).commit()
        // With a token already stored, tapping dropbox leads straight on to the backup button,
        // with no sign-in round trip.
        prefs.edit().putString("dropbox_token", "token-1").commit()
        try {
            val activity = launch()
            openChooser(activity)
            tap(activity, R.id.dropbox)
            // A local function, so each call reads the server's current files, not a snapshot.
            fun backups() = server.files.values.filter { it.pathDisplay.startsWith("/database/") }
            tap(activity, R.id.backup)
            waitFor { backups().size == 1 }
            // A minute later (the app allows one backup a minute).
            prefs.edit().putLong("dropbox_last_backup", 0).commit()
            Thread.sleep(1000)
            tap(activity, R.id.backup)
            waitFor { backups().size == 2 }
            tap(activity, R.id.restore)
            // requireView is cast directly, so RestoreFragment's root view must be the
            // RecyclerView itself.
            val list = activity.supportFragmentManager.fragments.first { it is app.ui2.RestoreFragment }.requireView() as RecyclerView
            // childCount counts laid-out rows only; the tall screen set in @Config leaves room for
            // both.
            waitFor { list.childCount == 2 }
            // Expected order is the server's listing reversed: if it holds A then B, the rows must
            // read B then A, newest first.
            assertEquals(backups().map { it.pathDisplay.substringAfterLast('/') }.reversed(),
                (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.name).text.toString() })
        } finally {
            server.stop()
        }
    }

    @Test
    fun aBackupMadeInTheAppRestoresThroughThePickerAndTheDialog() {
        val activity = launch()
        // insertNote returns the id that the restore checks below look up again, so the restore
        // must keep the original id.
        val noteId = db.noteDao().insertNote(Note(0, Date(), "Kept in the backup", "Body", 2, false, "roboto"))
        val picture = File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_1.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        db.pictureDao().insertPictures(Picture(0, noteId, picture.name))
        openChooser(activity)
        tap(activity, R.id.internalStorage)
        tap(activity, R.id.backup)
        // The zip the app wrote to Downloads, as MediaStore lists it.
        waitFor { lastDownload() != null }
        val (picked, name) = lastDownload()!!
        assertTrue(name, name.startsWith("LanneroBackup"))

        // Note, picture rows and file are all removed before restoring, so each assert after the
        // restore proves the backup brought that item back.
        db.noteDao().deleteNote(db.noteDao().getNoteById(noteId))
        db.pictureDao().deleteAllPictures()
        picture.delete()
        restoreFromPicker(activity, picked)
        assertTrue("the app should restart itself", restarts())
        assertEquals("Kept in the backup", db.noteDao().getNoteById(noteId)?.title)
        assertEquals(listOf(picture.name), db.pictureDao().getPicturesForNote(noteId).map { it.path })
        assertTrue(picture.exists())
    }

    @Test
    fun aBackupWhoseDatabaseCannotBeCopiedSaysSoAndRecordsNoBackup() {
        val activity = launch()
        openChooser(activity)
        tap(activity, R.id.internalStorage)
        // The database file can't be read: here it is gone.
        context.getDatabasePath("diaryDB").delete()
        ShadowToast.reset()
        // After this tap the test expects the error toast, no new MediaStore row and no
        // backupInternalStorageLastDate key, so a failed copy leaves no record.
        tap(activity, R.id.backup)
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(context.getString(R.string.error), ShadowToast.getTextOfLatestToast())
        assertEquals(null, lastDownload())
        assertTrue(!prefs.contains("backupInternalStorageLastDate"))
    }

    @Test
    fun aFileThatIsNoBackupIsRefusedAndTheMediaFoldersStay() {
        val activity = launch()
        // The root of the app's external files, whose folders without a .zip name must be exactly
        // Audio, Movies and Pictures afterwards.
        val dir = context.getExternalFilesDir(null)
        val clip = File(dir, Environment.DIRECTORY_MOVIES + "/clip.mp4").apply { parentFile!!.mkdirs(); writeBytes(byteArrayOf(1)) }
        val photo = File(dir, Environment.DIRECTORY_PICTURES + "/photo.jpg").apply { parentFile!!.mkdirs(); writeBytes(byteArrayOf(2)) }
        // Another zip in Downloads.
        val other = download("holiday photos.zip", "a.jpg" to byteArrayOf())
        openChooser(activity)
        tap(activity, R.id.internalStorage)
        restoreFromPicker(activity, other)
        waitFor { ShadowToast.getTextOfLatestToast() == context.getString(R.string.invalid_file_toast) }
        assertEquals(context.getString(R.string.invalid_file_toast), ShadowToast.getTextOfLatestToast())
        assertTrue(clip.exists() && photo.exists())
        // .zip names are left out, and the media folders must match exactly, so the refused
        // restore may neither add nor remove one.
        assertEquals(listOf("Audio", "Movies", "Pictures"), dir!!.list()!!.filter { !it.endsWith(".zip") }.sorted())
    }

    @Test
    fun aBackupWhoseUnzipBreaksOffGivesTheUserTheirPicturesBack() {
        val activity = launch()
        val photo = File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "photo.jpg").apply { writeBytes(byteArrayOf(2)) }
        // A backup download that broke off in its second file.
        val bytes = ByteArrayOutputStream()
        var cut = 0
        ZipOutputStream(bytes).use { zip ->
            zip.putNextEntry(ZipEntry("Pictures/new.jpg"))
            zip.write(byteArrayOf(3))
            zip.closeEntry()
            // cut is the byte count after the first entry plus 100, so the file holds the whole
            // first entry and breaks off 100 bytes into the second.
            cut = bytes.size() + 100
            zip.putNextEntry(ZipEntry("diaryDB"))
            // Random(1) is seeded, so the bytes repeat on every run; random data barely
            // compresses, so the entry stays near 4096 bytes and the cut falls inside it.
            zip.write(Random(1).nextBytes(4096))
            zip.closeEntry()
        }
        val broken = context.contentResolver.insert(MediaStore.Files.getContentUri("external"), ContentValues().apply {
            put(MediaStore.Files.FileColumns.DISPLAY_NAME, "LanneroBackup_2024_05_01.zip")
        })!!
        // Only the first cut bytes of the finished zip are written to the file.
        context.contentResolver.openOutputStream(broken)!!.use { it.write(bytes.toByteArray(), 0, cut) }
        openChooser(activity)
        tap(activity, R.id.internalStorage)
        restoreFromPicker(activity, broken)
        waitFor { ShadowToast.getTextOfLatestToast() == context.getString(R.string.invalid_file_toast) }
        assertEquals(context.getString(R.string.invalid_file_toast), ShadowToast.getTextOfLatestToast())
        // After the failed restore, Pictures holds only the user's photo.jpg: new.jpg from the
        // partial unzip is not left there and the original stays.
        assertEquals(listOf("photo.jpg"), photo.parentFile!!.list()!!.toList())

        // A whole backup that holds no database.
        ShadowToast.reset()
        // This zip is complete and readable but has no diaryDB entry, and must be refused the same
        // way with the pictures left untouched.
        restoreFromPicker(activity, download("LanneroBackup_2024_05_02.zip", "Pictures/new.jpg" to byteArrayOf(3)))
        waitFor { ShadowToast.getTextOfLatestToast() == context.getString(R.string.invalid_file_toast) }
        assertEquals(listOf("photo.jpg"), photo.parentFile!!.list()!!.toList())
    }

    @Test
    fun anIosExportMergesItsNotesWithTagsAndAReplaceThatFailsKeepsTheUsersNotesAndPictures() {
        val activity = launch()
        val photo = File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "photo.jpg").apply { writeBytes(byteArrayOf(2)) }
        db.noteDao().insertNote(Note(0, Date(), "Mine", "Body", 2, false, "roboto"))
        // Each import starts again from the chooser and waits for any toast, which is why the
        // toast is reset first.
        fun import(name: String, note: String, option: Int) {
            ShadowToast.reset()
            openChooser(activity)
            tap(activity, R.id.exportForIOS)
            // The zip's only entry is jsonDatabase.txt, holding a JSON array with the single note
            // object given.
            pick(activity, R.id.importZipFile, download(name, "jsonDatabase.txt" to "[$note]".toByteArray()))
            val dialog = activity.supportFragmentManager.fragments.first { it is RestoreFromIosDialog } as RestoreFromIosDialog
            // option is the id of the radio button to check, merge or replace.
            dialog.dialogView.findViewById<RadioGroup>(R.id.restoreRadioGroup).check(option)
            dialog.dialogView.findViewById<View>(R.id.buttonPositive).performClick()
            waitFor { ShadowToast.getTextOfLatestToast() != null }
        }
        import("QuillioBackupiOStoAndroid_1.zip", """{"title":"From iOS","text":"Hi","mood":"2","pictures":[],"audios":[],
            "tags":[{"text":"trip","color":"(#FF0000)"}],"date":"1700000000000","note_background":"none"}""", R.id.mergeCurrentAndImportedData)
        assertEquals(context.getString(R.string.data_imported_toast), ShadowToast.getTextOfLatestToast())
        val imported = db.noteDao().getAllNotesList().first { it.title == "From iOS" }
        // The note's tag links are mapped to tag texts, and the imported note must carry exactly
        // the one tag.
        assertEquals(listOf("trip"), db.noteTagDao().getTagsByNote(imported.id).map { db.tagDao().getTagById(it.tagId)?.text })

        // Titles after the merge, the set the failed replace must leave unchanged.
        val notes = db.noteDao().getAllNotesList().map { it.title }.sorted()

        // An export whose note lacks its pictures.
        import("QuillioBackupiOStoAndroid_2.zip", """{"title":"Broken","date":"1700000000000","tags":[]}""", R.id.replaceCurrentWithImportedData)
        assertEquals(context.getString(R.string.invalid_file_toast), ShadowToast.getTextOfLatestToast())
        // The failed replace keeps every note title from before it, and the user's photo.jpg is
        // still on disk.
        assertEquals(notes, db.noteDao().getAllNotesList().map { it.title }.sorted())
        assertTrue(photo.exists())
    }

    @Test
    @Config(shadows = [HandedInDriveToken::class])
    fun driveBacksUpListsRestoresTheOlderBackupAndLogsOut() {
        // The Drive server is started and its value stored under drive_server before launch, as
        // with Dropbox.
        val server = DriveServer()
        prefs.edit().putString("drive_server", server.start()).commit()
        try {
            val activity = launch()
            val noteId = db.noteDao().insertNote(Note(0, Date(), "Only in the older backup", "Body", 2, false, "roboto"))
            openChooser(activity)
            tap(activity, R.id.drive)
            // The result Google's sign-in screen hands back.
            val signIn = shadowOf(activity).nextStartedActivityForResult
            val account = GoogleSignInAccount.fromAccount(Account("user@example.com", "com.google"))
            shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
            waitFor { activity.fragmentHelper.a() is backup.BackupFragment }
            // The Drive email shown is the account name of the signed-in Account.
            assertEquals("user@example.com", PreferencesHelper(context).getDriveMail())
            // A backup is any item whose parents include the id of an item named database, meaning
            // the files inside that folder.
            fun backups() = server.items.values.filter { item -> server.items.values.any { it.name == "database" && it.id in item.parents } }
            tap(activity, R.id.backup)
            waitFor { backups().size == 1 }
            // The note exists in the first backup and is deleted before the second, so only the
            // older backup holds it.
            db.noteDao().deleteNote(db.noteDao().getNoteById(noteId))
            // A minute later (the app allows one backup a minute).
            prefs.edit().putLong("drive_last_backup", 0).commit()
            Thread.sleep(1000)
            tap(activity, R.id.backup)
            waitFor { backups().size == 2 }
            assertEquals(2, backups().size)

            tap(activity, R.id.restore)
            val list = activity.supportFragmentManager.fragments.first { it is app.ui2.RestoreFragment }.requireView() as RecyclerView
            waitFor { list.childCount == 2 }
            // Rows are newest first, as with Dropbox, so row 1 is the older backup, the only one
            // holding the note.
            assertEquals(backups().map { it.name }.reversed(), (0 until 2).map { list.getChildAt(it).findViewById<TextView>(R.id.name).text.toString() })
            list.getChildAt(1).performClick()
            waitFor { activity.supportFragmentManager.fragments.any { it is RestoreBackupDialog } }
            val dialog = activity.supportFragmentManager.fragments.first { it is RestoreBackupDialog } as RestoreBackupDialog
            dialog.dialogView.findViewById<View>(R.id.buttonPositive).performClick()
            // The restored note appears in the same database the test reads, since the restart is
            // not followed.
            waitFor { db.noteDao().getNoteById(noteId) != null }
            assertEquals("Only in the older backup", db.noteDao().getNoteById(noteId)?.title)

            assertTrue("the app should restart itself", restarts())
            // In the same process, the user goes back to Drive's screen and logs out.
            openChooser(activity)
            tap(activity, R.id.drive)
            // Logging out clears the stored Drive email to an empty string and returns the app to
            // app.backup2.BackupChooserFragment.
            tap(activity, R.id.logout)
            assertEquals("", PreferencesHelper(context).getDriveMail())
            assertTrue(activity.fragmentHelper.a() is app.backup2.BackupChooserFragment)
        } finally {
            server.stop()
        }
    }

    @Test
    fun withAutoBackupOnSavingANoteThroughTheSaveDialogUploadsAnAutoBackup() {
        val server = DropboxServer()
        prefs.edit().putString("dropbox_server", server.start()).commit()
        // Auto backup is a Pro feature: the store's record of a purchase, and a linked Dropbox account.
        PreferencesHelper(context).setItemPurchased("diary.all", true)
        prefs.edit().putString("dropbox_token", "token-1").commit()
        try {
            val activity = launch()
            openChooser(activity)
            tap(activity, R.id.dropbox)
            tap(activity, R.id.auto_backup)
            assertTrue(PreferencesHelper(context).isAutoBackup("dropbox"))
            tap(activity, R.id.homeLayout)
            // The fab opens a NoteFragment in fragmentContainer, found by that container id below.
            tap(activity, R.id.fab)
            val editor = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as NoteFragment
            AppDriver.type(editor, R.id.titleRichEditor, "Backed up on save")
            // Going back from an edited note brings up the SaveNoteDialog under the tag note; its
            // positive button saves and triggers the upload.
            activity.onBackPressedDispatcher.onBackPressed()
            AppDriver.settle()
            val dialog = activity.supportFragmentManager.findFragmentByTag("note") as app.dialog.SaveNoteDialog
            dialog.dialog!!.findViewById<View>(R.id.buttonPositive).performClick()
            // The auto backup is written to the fixed path /database/auto_backup, unlike manual
            // backups, which are matched by prefix.
            waitFor { "/database/auto_backup" in server.files.keys }
            assertTrue(server.files.keys.toString(), "/database/auto_backup" in server.files.keys)
            // The upload's own toast comes last; it must not reach the next test.
            waitFor { ShadowToast.getTextOfLatestToast() == context.getString(R.string.backup_created) }
        } finally {
            server.stop()
        }
    }

    @Test
    fun theExportScreensTagsDeselectAndSelectAllAfterTheListScrolls() {
        // Each tag text is padded to 400 characters so rows are tall and the list cannot show all
        // 30 at once, forcing rows to be recycled when scrolling.
        repeat(30) { db.tagDao().insertTag(Tag(it % 5, 0, "a tag as long as a line, number $it".padEnd(400, '.'))) }
        val activity = launch()
        // count is read from the database, so tags present before this test are counted as well.
        val count = db.tagDao().getAllTags().size
        tap(activity, R.id.settingsLayout)
        tap(activity, R.id.settingsExport)
        val recycler = activity.findViewById<RecyclerView>(R.id.exportTagsRecycler)
        val selection = ViewModelProvider(activity)[ExportViewModel::class.java].selectedTags
        fun row(position: Int): View {
            // Scrolls the position into view and settles before looking up its holder; the !!
            // fails if the row was not laid out.
            recycler.scrollToPosition(position)
            AppDriver.settle()
            return recycler.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(R.id.tagParent)
        }
        // A tag chosen, scrolled away and back, and tapped again.
        row(0).performClick()
        row(count - 1)
        row(0).performClick()
        assertEquals(emptyList<String>(), selection.value!!.map { it.text })

        // The header checkbox selects all, so the selection must equal every tag in the database.
        activity.findViewById<CheckBox>(R.id.tagCheckBox).performClick()
        AppDriver.settle()
        assertEquals(count, selection.value!!.size)
        // Each row shown is filled with its own tag's colour.
        val colors = context.resources.obtainTypedArray(R.array.colors)
        for (i in 0 until recycler.childCount) {
            val holder = recycler.getChildViewHolder(recycler.getChildAt(i))
            val fill = (holder.itemView.findViewById<View>(R.id.tagParent).background as RippleDrawable).getDrawable(0) as GradientDrawable
            // Looks up the tag by adapter position, so adapter order must match the order
            // getAllTags returns.
            val tag = db.tagDao().getAllTags()[holder.absoluteAdapterPosition]
            assertEquals("row ${holder.absoluteAdapterPosition}", colors.getColor(tag.color, 0), fill.color!!.defaultColor)
        }
        colors.recycle()
        // A second click on the same checkbox clears the whole selection.
        activity.findViewById<CheckBox>(R.id.tagCheckBox).performClick()
        AppDriver.settle()
        assertEquals(0, selection.value!!.size)
    }

    @Test
    fun exportingTwoSelectedNotesFromTheListMenuWritesAFileHoldingBoth() {
        val activity = launch()
        for (title in listOf("First to export", "Second to export", "Not selected")) {
            db.noteDao().insertNote(Note(0, Date(), title, "Text of $title", 2, false, "roboto"))
        }
        activity.fragmentHelper.e(app.ui2.NoteListFragment::class.java)
        AppDriver.settle()
        // Depth-first search of the view tree for a TextView with id title whose trimmed text
        // equals the title.
        fun find(v: View, title: String): View? =
            if (v is TextView && v.id == R.id.title && v.text.toString().trim() == title) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), title) } }
        fun card(title: String): View {
            var v: View = find(activity.window.decorView, title)!!
            // Walks up parents to the note card; above the decor view the parent is not a View, so
            // a title outside any card fails the cast.
            while (v.id != R.id.note_item_card_view) v = v.parent as View
            return v
        }
        card("First to export").performLongClick()
        AppDriver.settle()
        card("Second to export").performLongClick()
        AppDriver.settle()
        // The toolbar menu is rebuilt so it reflects the two long-pressed notes before Export is
        // checked.
        activity.invalidateOptionsMenu()
        AppDriver.settle()
        val menu = activity.findViewById<Toolbar>(R.id.toolbar).menu
        assertTrue("Export should be offered for the selection", menu.findItem(R.id.action_export).isVisible)
        // performIdentifierAction returns true only if the menu handled the Export item.
        assertTrue(menu.performIdentifierAction(R.id.action_export, 0))
        AppDriver.settle()
        val dialog = activity.supportFragmentManager.fragments.first { it is app.dialog.ExportNotesDialog } as app.dialog.ExportNotesDialog
        dialog.dialogView.findViewById<View>(R.id.buttonPositive).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == context.getString(R.string.fragment_export_toast) }
        // The newest MediaStore row is read as UTF-8 text; it must contain both selected titles
        // and not the third.
        val text = context.contentResolver.openInputStream(lastDownload()!!.first)!!.use { it.readBytes().toString(Charsets.UTF_8) }
        assertTrue(text, text.contains("First to export") && text.contains("Second to export"))
        assertTrue(text, !text.contains("Not selected"))
    }
}

/** The access token Google's sign-in service gives a signed-in account (sign-in is not rebuilt here). */
@Implements(GoogleAuthUtil::class)
class HandedInDriveToken {
    companion object {
        /**
         * JvmStatic gives the shadow a real static method matching GoogleAuthUtil's static
         * getToken; the token returned is built from the account name.
         */
        @JvmStatic
        @Implementation
        fun getToken(context: Context, accountName: String, scope: String): String = "drive-token-for-$accountName"
    }
}
