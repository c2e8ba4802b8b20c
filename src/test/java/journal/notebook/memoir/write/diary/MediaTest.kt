/*
 * Tests adding media to notes: gallery pictures, a camera photo, a drawing, an audio file and a
 * recording request, plus deleting a picture from the viewer. DeviceMedia is registered as the
 * content provider under the authority "media" and serves rows backed by files written to the
 * cache. The camera is answered by hand through the shadow activity. Each test adds media through
 * the editor's popups, returns to the editor with Back, saves, and then checks both the database
 * rows and the files copied into the app's external folders. AppDriver.settle runs between steps
 * because the main looper is paused.
 */
package journal.notebook.memoir.write.diary

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.adapters.GalleryAdapter
import app.diary.model.Note
import app.diary.model.Picture
import app.drawing.DrawingFragment
import app.drawing.PenType
import app.ui2.NoteMediaFragment
import com.lannero.diary.activity.MainActivity
import com.lannero.diary.database.AppDatabase
import editor.NoteFragment
import java.io.File
import java.util.Date
import journal.notebook.memoir.write.diary.AppDriver.save
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowMediaPlayer

/**
 * Pictures, videos, drawings and audio files in notes, driven from the launcher through
 * the app's views. The device's MediaStore and the camera app are what the host hands in.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w400dp-h2400dp")
class MediaTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val db get() = AppDatabase.getDatabase(context)
    /**
     * Picked and captured pictures are checked here by file name and contents.
     */
    private val picturesDir get() = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!

    /** The device's MediaStore: image and audio rows, each backed by a file. */
    class DeviceMedia : ContentProvider() {
        class Row(val collection: Uri, val id: Long, val name: String, val file: File)
        val rows = ArrayList<Row>()

        fun add(collection: Uri, name: String): Row {
            /**
             * Each added row writes a real file in the cache whose text is "media " plus the name;
             * later asserts compare copies against that text.
             */
            val file = File(context!!.cacheDir, "device/$name").apply { parentFile!!.mkdirs(); writeText("media $name") }
            /**
             * Ids are numbered from 1 across all collections together. For example, the second row
             * added gets id 2, whichever collection it is in.
             */
            return Row(collection, rows.size + 1L, name, file).also { rows.add(it) }
        }

        /**
         * An item URI is the collection URI with "/" and the id appended, so the second image row
         * is EXTERNAL_CONTENT_URI/2.
         */
        private fun find(uri: Uri) = rows.firstOrNull { Uri.withAppendedPath(it.collection, "${it.id}") == uri }

        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor {
            val columns = arrayOf("_id", "_display_name", "_size", "duration", "_data")
            val cursor = MatrixCursor(columns)
            // An item URI yields just that row; a collection URI yields all its rows, newest
            // first. Every row reports a duration of 5000 and its file's real length.
            for (row in find(uri)?.let { listOf(it) } ?: rows.filter { it.collection == uri }.reversed())
                cursor.addRow(arrayOf(row.id, row.name, row.file.length(), 5000, row.file.path))
            return cursor
        }

        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(find(uri)!!.file, ParcelFileDescriptor.MODE_READ_ONLY)

        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    /**
     * Registered under "media", the authority that MediaStore content URIs use, so the app's
     * queries for device media reach this provider.
     */
    private val deviceMedia: DeviceMedia = Robolectric.setupContentProvider(DeviceMedia::class.java, "media")

    /** A new process: the view-model factory, kept in a static, gets this test's application. */
    @After
    fun closeDatabase() {
        AppDriver.closeDatabase()
    }

    private fun launch(): MainActivity = AppDriver.launchMain()

    /**
     * Settles first, then requires the fragment in the main container to be of the given type,
     * failing with its actual class otherwise.
     */
    private fun <T> shown(activity: MainActivity, type: Class<T>): T {
        AppDriver.settle()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        assertTrue("${type.simpleName} should be shown, not $fragment", type.isInstance(fragment))
        return type.cast(fragment)!!
    }

    private fun newNote(activity: MainActivity, title: String): NoteFragment =
        AppDriver.newNote(activity).also { AppDriver.type(it, R.id.titleRichEditor, title) }

    private fun back(activity: MainActivity) {
        activity.onBackPressedDispatcher.onBackPressed()
        AppDriver.settle()
    }

    /**
     * Takes the first stored note whose title contains the text, and throws if none does.
     */
    private fun noteId(title: String) = db.noteDao().getAllNotesList().first { it.title.contains(title) }.id

    /** Taps a tile of the editor's toolbar, then the row [row] of the popup it opens. */
    private fun popupRow(editor: NoteFragment, tile: Int, row: Int) {
        editor.textFormatting.findViewById<View>(tile).performClick()
        AppDriver.settle()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(row).performClick()
        AppDriver.settle()
    }

    /**
     * Pre-order recursion over the whole tree. Unlike the home-screen helper, it also includes
     * invisible views.
     */
    private fun views(root: View, match: (View) -> Boolean): List<View> =
        (if (match(root)) listOf(root) else emptyList()) +
            ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it), match) } } ?: emptyList())

    /** Opens the gallery from the media popup and ticks the first [count] pictures shown. */
    private fun pickFromGallery(activity: MainActivity, editor: NoteFragment, count: Int, from: Int = 0) {
        popupRow(editor, R.id.mediaLayout, R.id.openGalleryLayout)
        // The gallery grid is recognised by its adapter type and by having at least one item.
        val grid = views(activity.window.decorView) { it is RecyclerView && it.adapter is GalleryAdapter && it.adapter!!.itemCount > 0 }
            .first() as RecyclerView
        for (i in from until from + count)
            // Ticks adapter positions from through from + count - 1 by clicking each cell's check
            // circle. A cell that is not laid out fails at the !!.
            grid.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(R.id.checkCircle).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The list row of the note titled [title]. */
    private fun card(activity: MainActivity, title: String): View {
        AppDriver.settle()
        var card = views(activity.window.decorView) { it is TextView && it.id == R.id.title && it.text.contains(title) }.first()
        while (card.id != R.id.note_item_card_view) card = card.parent as View
        return card
    }

    private fun sliderCount(activity: MainActivity) = activity.findViewById<ViewPager2>(R.id.sliderPager).adapter?.itemCount ?: 0

    /**
     * Both media-read permissions are granted before launch, so the gallery opens without a
     * permission request.
     */
    private fun grantGallery() = shadowOf(RuntimeEnvironment.getApplication())
        .grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)

    @Test
    fun galleryPicturesAreShownSavedWithTheNoteAndShownInItsListRow() {
        grantGallery()
        deviceMedia.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "beach.jpg")
        deviceMedia.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "hills.jpg")
        val activity = launch()
        var editor = newNote(activity, "Holiday")
        pickFromGallery(activity, editor, 2)
        back(activity)
        editor = shown(activity, NoteFragment::class.java)
        assertEquals("the slider shows both picks", 2, sliderCount(activity))
        save(editor)

        // Only file names are stored; they are sorted so the check does not depend on row order.
        val rows = db.pictureDao().getPicturesForNote(noteId("Holiday")).map { it.path }.sorted()
        assertEquals(listOf("beach.jpg", "hills.jpg"), rows)
        // The picture is copied into the app's pictures folder with the same contents the provider
        // served.
        assertEquals("media hills.jpg", File(picturesDir, "hills.jpg").readText())
        AppDriver.settle()
        val rowSlider = card(activity, "Holiday").findViewById<ViewPager2>(R.id.note_image_slider)
        assertEquals(View.VISIBLE, rowSlider.visibility)
        assertEquals("the list row shows the pictures", 2, rowSlider.adapter!!.itemCount)
    }

    @Test
    fun aFourthPictureForAFreeUserShowsTheLimitMessage() {
        grantGallery()
        repeat(4) { deviceMedia.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "p$it.jpg") }
        val activity = launch()
        val editor = newNote(activity, "Limits")
        pickFromGallery(activity, editor, 2)
        back(activity)
        // The note's two pictures count: one more pick is allowed, the next one is refused.
        pickFromGallery(activity, shown(activity, NoteFragment::class.java), 2, from = 2)
        val texts = AppDriver.texts(activity.window.decorView)
        assertTrue("limit message shown: $texts", texts.contains(activity.getString(R.string.picture_limit_string_for_free_version)))
        back(activity)
        assertEquals(3, sliderCount(activity))
    }

    @Test
    fun aCameraPhotoIsSavedWithTheNote() {
        val camera = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Registering an activity for the capture intent lets the app find a camera to start.
        shadowOf(context.packageManager).addResolveInfoForIntent(camera, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "camera.app"; name = "camera.app.Capture" }
        })
        val activity = launch()
        val editor = newNote(activity, "Snapshot")
        popupRow(editor, R.id.mediaLayout, R.id.openCameraLayout)
        // Drains started-for-result requests until it reaches the capture one; if none was
        // started, first throws.
        val request = generateSequence { shadowOf(activity).nextStartedActivityForResult }
            .first { it.intent.action == MediaStore.ACTION_IMAGE_CAPTURE }
        assertEquals(MainActivity.REQUEST_IMAGE_CAPTURE, request.requestCode)
        // The app supplies the output URI; the test writes "photo" there, as a camera would,
        // before returning RESULT_OK.
        val output = request.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        context.contentResolver.openOutputStream(output)!!.use { it.write("photo".toByteArray()) }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null)
        save(editor)

        val rows = db.pictureDao().getPicturesForNote(noteId("Snapshot"))
        assertEquals(1, rows.size)
        assertEquals("photo", File(picturesDir, rows[0].path).readText())
    }

    @Test
    fun aDrawingSavedFromTheDrawingScreenBecomesAPictureOfTheNote() {
        val activity = launch()
        newNote(activity, "Sketch")
        activity.findViewById<View>(R.id.textFormatting).findViewById<View>(R.id.drawingLayout).performClick()
        // The drawing screen's save opens a confirmation dialog under the tag "drawing"; accepting
        // it returns to the editor with the drawing in the slider.
        shown(activity, DrawingFragment::class.java).requireView().findViewById<View>(R.id.saveDrawing).performClick()
        AppDriver.settle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("drawing") as DialogFragment
        dialog.dialog!!.findViewById<View>(R.id.buttonPositive).performClick()
        val editor = shown(activity, NoteFragment::class.java)
        assertEquals("the drawing is in the slider", 1, sliderCount(activity))
        save(editor)

        val rows = db.pictureDao().getPicturesForNote(noteId("Sketch"))
        assertEquals(1, rows.size)
        assertTrue("the JPEG is written", File(picturesDir, rows[0].path).length() > 0)
    }

    @Test
    fun aPenWidthSetInItsPopupIsKeptForThatPen() {
        val activity = launch()
        newNote(activity, "Pens")
        activity.findViewById<View>(R.id.textFormatting).findViewById<View>(R.id.drawingLayout).performClick()
        val drawing = shown(activity, DrawingFragment::class.java)
        val pencil = drawing.requireView().findViewById<View>(R.id.pencil)
        // The pencil is in use: tapping it opens its popup.
        pencil.performClick()
        val width = views(drawing.drawingVM.colorPopup.contentView) { it is SeekBar }.single() as SeekBar
        // Sets the pencil's width to 25. Switching to the transparent marker must show that pen's
        // own width, 10, and switching back to the pencil must restore 25.
        width.progress = 25
        drawing.requireView().findViewById<View>(R.id.transparentMarker).performClick()
        assertEquals(10f, drawing.drawingVM.strokeWidth)
        pencil.performClick()
        assertEquals(PenType.PENCIL, drawing.drawingVM.penType)
        assertEquals(25f, drawing.drawingVM.strokeWidth)
    }

    @Test
    fun aNoteWithTwoPicturesShowsBothAndDeletingOneRemovesItsRowAndFile() {
        launch()
        val noteId = db.noteDao().insertNote(Note(0L, Date(), "Two views", "text", -1, true, "roboto"))
        for (name in listOf("one.jpg", "two.jpg")) {
            File(picturesDir, name).writeText(name)
            db.pictureDao().insertPicture(Picture(0L, noteId, name))
        }
        // The app is started again and the note opened from the list.
        val activity = launch()
        card(activity, "Two views").performClick()
        shown(activity, NoteFragment::class.java)
        assertEquals("both pictures are in the slider", 2, sliderCount(activity))

        val slider = activity.findViewById<ViewPager2>(R.id.sliderPager)
        slider.setCurrentItem(1, false)
        AppDriver.settle()
        ((slider.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(1)!!.itemView).performClick()
        val viewer = shown(activity, NoteMediaFragment::class.java)
        assertEquals("the viewer opens at the tapped picture", 1, viewer.mediaSlider.currentItem)
        // The path is read before deleting, so the file can be checked as gone afterwards.
        val deleted = File(viewer.imagePaths!![1])
        viewer.requireView().findViewById<View>(R.id.deletePhoto).performClick()
        AppDriver.settle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        dialog.dialog!!.findViewById<View>(R.id.buttonPositive).performClick()
        AppDriver.settle()
        assertEquals(1, viewer.imagePaths!!.size)
        back(activity)
        val editor = shown(activity, NoteFragment::class.java)
        assertEquals(1, sliderCount(activity))
        save(editor)

        val kept = db.pictureDao().getPicturesForNote(noteId).map { it.path }
        // Whichever picture was at position 1 is deleted, and the other one must be the only row
        // left, with its file still present.
        assertEquals(listOf(if (deleted.name == "one.jpg") "two.jpg" else "one.jpg"), kept)
        assertFalse("the deleted picture's file is gone", deleted.exists())
        assertTrue(File(picturesDir, kept[0]).exists())
    }

    @Test
    fun aChosenAudioFileBecomesAClipOfTheNote() {
        deviceMedia.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "song.mp3")
        // Every media source reports a duration of 5000 ms and a preparation delay of 0, so the
        // player can prepare the picked file.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(5000, 0) }
        val activity = launch()
        var editor = newNote(activity, "Music")
        popupRow(editor, R.id.audioLayout, R.id.addAudioFileLayout)
        val list = shown(activity, app.audio.ChooseAudioFragment::class.java).requireView()
            .findViewById<RecyclerView>(R.id.chooseAudioRecycler)
        AppDriver.settle()
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.checkBox).performClick()
        back(activity)
        editor = shown(activity, NoteFragment::class.java)
        assertEquals(1, editor.audioVM.unsavedAudios.value!!.size)
        save(editor)

        val clips = db.audioDao().getAudiosForNote(noteId("Music"))
        assertEquals(listOf("song.mp3"), clips.map { it.path })
        // The chosen audio is copied into the app's external "Audio" folder with the provider
        // file's contents.
        assertEquals("media song.mp3", File(context.getExternalFilesDir("Audio"), "song.mp3").readText())
    }

    @Test
    fun startingARecordingWithoutThePermissionAsksForIt() {
        val activity = launch()
        val editor = newNote(activity, "Voice")
        popupRow(editor, R.id.audioLayout, R.id.recordAudioLayout)
        editor.audioVM.audioOverlayPopup.contentView.findViewById<View>(R.id.tapToStartLayoutForeground).performClick()
        // With the microphone permission not granted, tapping start must request RECORD_AUDIO and
        // leave the recorder unset.
        val asked = shadowOf(activity).lastRequestedPermission
        assertTrue(asked.requestedPermissions.contains(Manifest.permission.RECORD_AUDIO))
        assertEquals(null, editor.audioVM.recorder)
    }
}
