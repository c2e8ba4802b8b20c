package app.backup

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Html
import app.diary.model.Note
import editor.NoteViewModel
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.FileWriter
import java.io.IOException
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

class NoteExporter(private val context: Context, private val notes: List<Note>) {
    private var counter: Int = 0
    private val imageBuffer = zc.i_2()
    @Throws(IOException::class)
    fun addAssetImage(imageList: zc.d0_2, uri : String){
        val  ims= context.assets?.open(uri)
        val d = Drawable.createFromStream(ims, null)
        // These bounds do not set the exported size, because decodeDrawable uses the bitmap itself
        // or resets the bounds to the intrinsic size.
        d?.setBounds(0, 0, 50, 50)
        var img =  if (d != null) decodeDrawable(d) else null
        img?.B(15f, 15f)
        imageList.add(zc.f_2(img, 0.0f))
    }
    @Throws(IOException::class)
    fun decodeDrawable(drawable: Drawable) : zc.n_2 {
        val bitmap: Bitmap = if (drawable is BitmapDrawable) {
            drawable.bitmap
        } else {
            // createBitmap throws IllegalArgumentException when the intrinsic width or height is
            // not positive, as for drawables with no intrinsic size.
            val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth,
                drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height);
            drawable.draw(canvas)
            bitmap
        }
        val stream = ByteArrayOutputStream()
        // PNG is lossless, so the quality argument has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
        val imageData = stream.toByteArray()
        val `is` = ByteArrayInputStream(imageData)
        // read() returns -1 past the end, so data shorter than four bytes matches no header and
        // reaches the final IOException.
        val i1 = `is`.read()
        val i2 = `is`.read()
        val i3 = `is`.read()
        val i4 = `is`.read()
        `is`.close()
        return if (i1 == 'G'.code && i2 == 'I'.code && i3 == 'F'.code) { // GIF
            val decoder = fd.c_2(imageData)
            decoder.v[0].a
        } else if (i1 == 0xff && i2 == 0xd8) { // jpeg
            zc.t_2(imageData)
        } else if (i1 == 0 && i2 == 0 && i3 == 0 && i4 == 0xc) {
            zc.s(imageData)
        } else if (i1 == 0xff && i2 == 0x4f && i3 == 0xff && i4 == 0x51) {
            zc.s(imageData)
        } else if (i1 == fd.f_2.H[0].toInt() && i2 == fd.f_2.H[1].toInt()
            && i3 == fd.f_2.H[2].toInt() && i4 == fd.f_2.H[3].toInt()) {//png
            fd.f_2.d(ByteArrayInputStream(imageData)).apply { n0 = imageData  }
        } else if (i1 == 0xd7 && i2 == 0xcd) { // wmf
            zc.r_2(imageData)
        } else if (i1 == 'B'.code && i2 == 'M'.code) { // bmp
            fd.a_2.e(ByteArrayInputStream(imageData), false, 0).apply { n0 = imageData  }
        }else if (i1 == 'M'.code && i2=='M'.code  && i3==0 &&i4==42) { // tiff big endian
            var reader: ed.x2_2? = null
            // The reader is closed in finally, including when decoding throws. n0 gets the raw
            // bytes only if the decoder left it null.
            try {
                reader = ed.x2_2(cd.a_2(imageData))
                androidx.lifecycle.m0.u(reader).apply { if (n0 == null) n0 = imageData }
            } finally {
                reader?.close()
            }
        } else if (i1 == 'I'.code && i2=='I'.code  && i3==42 &&i4==0) { // tiff little endian
            var reader: ed.x2_2? = null
            try {
                reader = ed.x2_2(cd.a_2(imageData))
                androidx.lifecycle.m0.u(reader).apply { if (n0 == null) n0 = imageData
                }
            } finally {
                reader?.close()
            }

        }
        else if (i1 == 0x97 && i2 == 'J'.code && i3 == 'B'.code && i4 == '2'.code) { // jbig2
            val inputStream = ByteArrayInputStream(imageData)
            inputStream.skip(4)
            val dchar1 = inputStream.read()
            val dchar2 = inputStream.read()
            val dchar3 = inputStream.read()
            val dchar4 = inputStream.read()
            inputStream.close()
            // The JBIG2 header check covers eight bytes. If bytes five to eight differ, the data
            // is rejected like an unknown format.
            if (dchar1 != 0x0D || dchar2 != 0x0A || dchar3 != 0x1A || dchar4 != 0x0A)
                throw IOException(bd.a_2.b("the.byte.array.is.not.a.recognized.imageformat"))
            var reader: ed.x2_2? = null
            try {
                reader = ed.x2_2(cd.a_2(imageData))
                fd.d_2.a(reader).apply { if (n0 == null) n0 = imageData  }
            } finally {
                reader?.close()
            }
        }

        else {
            throw IOException(bd.a_2.b("the.byte.array.is.not.a.recognized.imageformat"))
        }
    }
    private val textFormatter = CardLongClickListener()
    /**
     * Each cast runs on first access, so the context must implement the matching listener
     * interface or a ClassCastException is thrown at that point.
     */
    private val lazyTags = lazy { (context as AudioDeleteClickListener).getValue() }
    private val noteRepository =
        lazy { (context as ImageSliderListener).getValue() }
    private val lazyReminders = lazy { (context as NoteLongClickListener).getValue() }
    private val lazySettings = lazy { (context as AudioPlayClickListener).getValue() }
    private val noteRepository1 :NoteViewModel
        get() = noteRepository.value as NoteViewModel
    @Throws(IOException::class)
    fun writeNotes(w: Appendable): Appendable {
        // At API 28 or lower the caller must pass a FileWriter, and above it a StringBuilder. Any
        // other Appendable throws ClassCastException here.
        val fileWriter = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            w as FileWriter
        } else {
            w as StringBuilder
        }
        for (note in notes) {
            val tags = noteRepository1.getTagsOfNote(note.id)

            // A note with no title, no text and no tags produces no output at all.
            if (note.text.length == 0 && note.title.length == 0 && tags.isEmpty()) continue
            //blank line before each note
            fileWriter.append("\n")
            fileWriter.append("\n")
            // The device locale sets the day and month names.
            val formatter: DateFormat = SimpleDateFormat("EEE, dd MMM, yyyy HH:mm", Locale.getDefault())
            fileWriter.append(formatter.format(note.date))
            fileWriter.append(System.getProperty("line.separator"))
            val tagString = StringBuilder()
            for (tag in tags) {
                // Tags become one line such as "#work #home " with a trailing space.
                tagString.append("#").append(tag.text).append(" ")
            }
            if(!tags.isEmpty()) {
                fileWriter.append(tagString.toString())
                fileWriter.append(System.getProperty("line.separator"))
                // The blank line after the tags appears only when a title or text follows.
                if(note.title.length>0 || note.text.length>0)
                    fileWriter.append(System.getProperty("line.separator"))
            }
            if (note.title.length > 0) {
                // <img…> tags are removed non-greedily, up to the first '>', before the markup is
                // rendered to plain text.
                fileWriter.append(
                    Html.fromHtml(note.title.replace(Pattern.compile("<img.+?>").toRegex(), "")
                        .let { textFormatter.toHtml(it) })
                )
                fileWriter.append(System.getProperty("line.separator"))
            }
            if (note.text.length > 0) {
                fileWriter.append(
                    Html.fromHtml(note.text.replace(Pattern.compile("<img.+?>").toRegex(), "")
                        .let { textFormatter.toHtml(it) })
                )
                fileWriter.append(System.getProperty("line.separator"))
            }
            fileWriter.append(
                "----------------------------------------"
            )

            // Flushing after every note writes each finished note to the file before the next one
            // is read, so an exception later still leaves the earlier notes written.
            if (fileWriter is FileWriter) fileWriter.flush()
        }
        return fileWriter
    }
    fun getThemeColor(): zc.d_2 {
        // default preference file of the app
        val preferences: SharedPreferences =
            context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
        context.getSharedPreferences("preferencesForReturningUsers", Context.MODE_PRIVATE)
        // values()[i].ordinal equals i, so the stored index picks the branch directly. A missing
        // key gives 13, which falls to else (AMBER) if Theme has at least 14 entries. An index
        // past Theme's size throws ArrayIndexOutOfBoundsException.
        return when (ThemeAttributeResolver.Theme.values()[preferences.getInt("theme", 13)].ordinal) {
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
        /**
         * Channels are red, green and blue, each 0–255.
         */
        val PINK = zc.d_2(255, 193, 215) // PINK
        val BLUE = zc.d_2(177, 207, 255) // BLUE
        val AMBER = zc.d_2(255, 214, 128)
        val PURPLE = zc.d_2(227, 189, 240)
        val SALMON = zc.d_2(233, 173, 163)
        val PEACH = zc.d_2(248, 218, 169)
        val MINT = zc.d_2(218, 241, 231)
        val BLUSH = zc.d_2(255, 235, 239)
        val PERIWINKLE = zc.d_2(152, 167, 251)
        val BROWN = zc.d_2(206, 86, 36)
        val LAVENDER = zc.d_2(236, 196, 235)
        val ORANGE = zc.d_2(251, 157, 111)

        val TANGERINE = zc.d_2(255, 163, 112)
        fun createExportFileName(ext :String): String {
            val time = Calendar.getInstance().timeInMillis
            // The pattern avoids '/' and ':', so the result works as a file name. Two exports in
            // the same second get the same name.
            val formatter: DateFormat = SimpleDateFormat("dd-MM-yyyy_HH-mm-ss", Locale.getDefault())
            return "${"Quillio Lannero "}${formatter.format(Date(time))}.$ext"
        }
    }



}
