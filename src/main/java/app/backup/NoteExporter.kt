/*
 * Turns a list of notes into export output: writeNotes appends each note as a plain-text block,
 * and the other helpers build iText pieces such as inline asset images, a theme colour and a
 * timestamped file name. Tags for each note come from the NoteViewModel, which, like the other
 * view model properties, is created from the context only when first read. decodeDrawable is the
 * shared step that turns any Drawable into PNG bytes wrapped as an iText Image.
 */
package app.backup

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Html
import app.diary.model.AudioViewModel
import app.diary.model.Note
import app.diary.model.PictureViewModel
import app.util.CommonUtils
import com.itextpdf.text.BaseColor
import com.itextpdf.text.Chunk
import com.itextpdf.text.Document
import com.itextpdf.text.Image
import com.itextpdf.text.Phrase
import editor.NoteViewModel
import java.io.ByteArrayOutputStream
import java.io.FileWriter
import java.io.IOException
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

class NoteExporter(val context: Context, val notes: List<Note>) {
    var counter: Int = 0
    val imageBuffer = Document()
    /**
     * Loads the asset at uri as a Drawable, closing the stream through use, converts it with
     * decodeDrawable and appends it to imageList as an inline chunk at zero offset, scaled to fit
     * a 15 by 15 point box.
     */
    @Throws(IOException::class)
    fun addAssetImage(imageList: Phrase, uri : String){
        val  ims= context.assets?.open(uri)
        val d = ims.use { Drawable.createFromStream(it, null) }
        d?.setBounds(0, 0, 50, 50)
        var img =  if (d != null) decodeDrawable(d) else null
        img?.scaleToFit(15f, 15f)
        imageList.add(Chunk(img, 0.0f, 0.0f))
    }
    private val textFormatter = CommonUtils
    /**
     * Each view model is looked up on first access, scoped to the context, which must be a
     * MainActivity.
     */
    private val lazyTags = lazy(SecondaryViewModelInit(context))
    val noteRepository: NoteViewModel by lazy(ThirdViewModelInit(context))
    @JvmField
    val lazyReminders = lazy(BackupViewModelInit(context))
    private val lazySettings = lazy(FourthViewModelInit(context))
    val noteRepository1 :NoteViewModel
        get() = noteRepository
    val pictureRepository: PictureViewModel
        get() = lazySettings.value
    val textDecoder = CommonUtils
    fun audioVM(): AudioViewModel = lazyTags.value
    /**
     * The caller must pass a FileWriter on API 28 and below and a StringBuilder on newer versions,
     * because any other Appendable fails the cast with ClassCastException. The same object is
     * returned once every note has been appended.
     */
    @Throws(IOException::class)
    fun writeNotes(w: Appendable): Appendable {
        val fileWriter = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            w as FileWriter
        } else {
            w as StringBuilder
        }
        for (note in notes) {
            val tags = noteRepository1.getTagsOfNote(note.id)

            // A note with no title, no text and no tags writes nothing, not even a separator.
            if (note.text.length == 0 && note.title.length == 0 && tags.isEmpty()) continue
            //blank line before each note
            fileWriter.append("\n")
            fileWriter.append("\n")
            // The pattern gives abbreviated weekday and month names in the device locale plus
            // 24-hour time, and the formatter is rebuilt for each note.
            val formatter: DateFormat = SimpleDateFormat("EEE, dd MMM, yyyy HH:mm", Locale.getDefault())
            fileWriter.append(formatter.format(note.date))
            fileWriter.append(System.getProperty("line.separator"))
            val tagString = StringBuilder()
            // Each tag becomes "#text ", so tags a and b give "#a #b " with a trailing space, and
            // a null tag entry throws at the !! check.
            for (tag in tags) {
                tagString.append("#").append(tag!!.text).append(" ")
            }
            if(!tags.isEmpty()) {
                fileWriter.append(tagString.toString())
                fileWriter.append(System.getProperty("line.separator"))
                // An extra blank line parts the tag line from a following title or body, and a
                // note with only tags gets none.
                if(note.title.length>0 || note.text.length>0)
                    fileWriter.append(System.getProperty("line.separator"))
            }
            if (note.title.length > 0) {
                // Inline <img...> tags are stripped first, with each match ending at the first
                // '>'. The rest goes through CommonUtils.percentDecode, and Html.fromHtml then
                // turns the markup into its visible text before it is appended.
                fileWriter.append(
                    Html.fromHtml(note.title.replace(Pattern.compile("<img.+?>").toRegex(), "")
                        .let { textFormatter.percentDecode(it) })
                )
                fileWriter.append(System.getProperty("line.separator"))
            }
            if (note.text.length > 0) {
                fileWriter.append(
                    Html.fromHtml(note.text.replace(Pattern.compile("<img.+?>").toRegex(), "")
                        .let { textFormatter.percentDecode(it) })
                )
                fileWriter.append(System.getProperty("line.separator"))
            }
            // No line break follows the separator, so the next note's two leading newlines start a
            // new block.
            fileWriter.append(
                "----------------------------------------"
            )

            if (fileWriter is FileWriter) fileWriter.flush()
        }
        return fileWriter
    }
    fun getThemeColor(): BaseColor {
        // default preference file of the app
        val preferences: SharedPreferences =
            context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
        context.getSharedPreferences("preferencesForReturningUsers", Context.MODE_PRIVATE)
        // Indexing values() and then reading ordinal gives back the stored number itself. Thus 0
        // gives PURPLE through 12 giving BROWN, any other index that exists in AppTheme gives
        // AMBER, and a number outside the enum throws ArrayIndexOutOfBoundsException.
        return when (ThemeUtils.AppTheme.values()[preferences.getInt("theme", 13)].ordinal) {
            0 -> PURPLE
            1 -> TANGERINE
            2 -> SALMON
            3 -> AMBER
            4 -> PINK
            5 -> BLUE
            6 -> LAVENDER
            7 -> ORANGE
            8 -> BLUSH
            9 -> MINT
            10 -> PEACH
            11 -> PERIWINKLE
            12 -> BROWN
            else -> AMBER
        }
    }

    companion object { //one colour per theme, picked in getThemeColor
        @Throws(IOException::class)
        fun decodeDrawable(drawable: Drawable) : Image {
            val bitmap: Bitmap = if (drawable is BitmapDrawable) {
                drawable.bitmap
            } else {
                val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth,
                    drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                drawable.setBounds(0, 0, canvas.width, canvas.height);
                drawable.draw(canvas)
                bitmap
            }
            val stream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            val imageData = stream.toByteArray()
            return Image.getInstance(imageData)
        }

        val PINK = BaseColor(255, 193, 215) // PINK
        val BLUE = BaseColor(177, 207, 255) // BLUE
        val AMBER = BaseColor(255, 214, 128)
        val PURPLE = BaseColor(227, 189, 240)
        val SALMON = BaseColor(233, 173, 163)
        val PEACH = BaseColor(248, 218, 169)
        val MINT = BaseColor(218, 241, 231)
        val BLUSH = BaseColor(255, 235, 239)
        val PERIWINKLE = BaseColor(152, 167, 251)
        val BROWN = BaseColor(206, 86, 36)
        val LAVENDER = BaseColor(236, 196, 235)
        val ORANGE = BaseColor(251, 157, 111)

        val TANGERINE = BaseColor(255, 163, 112)
        /**
         * The name is a fixed prefix, then the current local time as
         * day-month-year_hour-minute-second, then the extension, so ext "pdf" ends it with ".pdf".
         * Two calls within the same second give the same name.
         */
        fun createExportFileName(ext :String): String {
            val time = Calendar.getInstance().timeInMillis
            val formatter: DateFormat = SimpleDateFormat("dd-MM-yyyy_HH-mm-ss", Locale.getDefault())
            return "${"Quillio Lannero "}${formatter.format(Date(time))}.$ext"
        }
    }



}
