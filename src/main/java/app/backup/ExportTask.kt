/*
 * Runs a note export off the main thread and writes either a PDF or a plain-text file into the
 * shared Downloads folder, using direct file access up to Android 9 and a MediaStore insert from
 * Android 10 on. ExportTask is an AsyncTask. onPreExecute shows the progress views, doInBackground
 * writes from the first note list it is given, and onPostExecute hides the views, shows a toast
 * and updates the note list screen. The PDF path builds an iText document through NoteExporter: a
 * header with the app icon and name, then for each note a date and time table, a three-column
 * table of tags, mood, title and text, and the pictures of favorite notes. The text path hands
 * output to NoteExporter.writeNotes and then posts a ViewModelRunnable to the UI thread.
 */
package app.backup

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.s
import androidx.lifecycle.ViewModelProvider

import com.lannero.diary.activity.MainActivity
import com.itextpdf.text.BaseColor
import com.itextpdf.text.Chunk
import com.itextpdf.text.Font
import com.itextpdf.text.Image
import com.itextpdf.text.PageSize
import com.itextpdf.text.Paragraph
import com.itextpdf.text.Phrase
import com.itextpdf.text.error_messages.MessageLocalization
import com.itextpdf.text.pdf.PdfPCell
import com.itextpdf.text.pdf.PdfPTable
import com.itextpdf.text.pdf.PdfWriter

import app.diary.model.Note
import app.diary.model.NoteListViewModel
import app.diary.model.ExportViewModel
import app.ui.AppHelpers
import app.ui2.NoteListFragment

import java.io.File
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

import journal.notebook.memoir.write.diary.R

import strings.html.HtmlStrings
import strings.media.MediaStrings

/**
 * context must be a MainActivity, because both the text path and onPostExecute cast it to one.
 * exportSettings must be non-null for doInBackground, and progressBar and view must be non-null
 * for onPreExecute.
 */
class ExportTask(    val context: Context,
    val progressBar: ProgressBar?,
    val view: View?,
    val exportSettings: ExportViewModel?
) :
    AsyncTask<List<Note>, Void, Boolean>() {

    /**
     * Only noteList[0] is read, and it must be non-null; any further lists passed to execute are
     * ignored. The method returns true whenever it finishes without throwing, so the success
     * branch of onPostExecute runs after every normal completion.
     */
    override fun doInBackground(vararg noteList: List<Note>?): Boolean? {
        val noteExporter = NoteExporter(context, noteList[0]!!)
        val textDirection: Int
        // Picks the iText run direction from the device language. Arabic ("ar") and Persian ("fa")
        // get 3, right-to-left, and every other language gets 2, left-to-right. The value is
        // stored in noteExporter.counter and read back for each note's tables.
        textDirection = when (Locale.getDefault().language) {
            "ar", "fa" -> {
                3
            }
            else -> {
                2
            }
        }
        noteExporter.counter = textDirection

        // pdfEnabled selects the PDF branch; otherwise a plain-text export is written.
        if (exportSettings!!.pdfEnabled) {
            val os: OutputStream
            //create new file
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                val downloads =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                val fileName = NoteExporter.createExportFileName("pdf")
                val file = File(downloads, fileName)
                os = FileOutputStream(file)
            } else {
                val resolver: ContentResolver = noteExporter.context.contentResolver
                val contentValues = ContentValues()
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, NoteExporter.createExportFileName("pdf"))
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf")
                contentValues.put(
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_DOWNLOADS
                )

                os = kotlin.run {
                    // insert returns null when the row can't be created, and the !! here then
                    // throws; the outer !! throws in the same way when openOutputStream gives no
                    // stream.
                    val insertUri: Uri =
                        resolver.insert(MediaStore.Files.getContentUri("external"), contentValues)!!
                    resolver.openOutputStream(insertUri)
                }!!
            }

            val doc1 = noteExporter.imageBuffer
            // The writer binds doc1 to os before open(). Content added after open is encoded into
            // os, and the close() at the end of this branch finishes the file.
            val documentWriter = PdfWriter.getInstance(doc1, os)
            doc1.setPageSize(PageSize.A4)
            doc1.open()
            doc1.newPage()

            val icon = ResourcesCompat.getDrawable(noteExporter.context.resources, R.drawable.ic_icon_for_pdf, noteExporter.context.theme)!!
            val image = NoteExporter.decodeDrawable(icon)
            // scaleToFit keeps the aspect ratio inside a 26.16 by 40 point box. The chunk's -5
            // offset lowers the icon relative to the baseline so it lines up beside the 40-point
            // app name.
            image.scaleToFit(26.16f, 40f)

            // Add App Icon
            val imageChunk: Chunk = Chunk(image, 0f, -5f)
            val builder: Paragraph = Paragraph(imageChunk)
            builder.add(Chunk("  "))

            // The header always uses the Roboto font index, whatever font each note uses;
            // FontFallbackRenderer turns the name into a chunk at 40 points.
            val layout5 = FontFallbackRenderer(noteExporter.context)
            val diaryName = noteExporter.context.getString(R.string.app_name)
            val layoutChunk =
                layout5.layoutText(
                    40f,
                    AppHelpers.getFontIndex(AppHelpers.getFontByName(noteExporter.context.resources.getString(R.string.font_name_roboto))),
                    diaryName
                )

            builder.add(layoutChunk)
            builder.setSpacingAfter(10f)
            doc1.add(builder)

            for (note in noteExporter.notes) {
                // A note is drawn when it has no audio entries, or when it has text, a title, a
                // mood other than -1, a tag or the favorite flag. Only a note that has audio and
                // none of the other content is skipped.
                val tags = noteExporter.noteRepository.getTagsForNote(note.id)
                // use any field you want to check entries not being empty
                if ((noteExporter.audioVM().getAudiosForNote(note.id).isEmpty() ||
                            note.text.isNotEmpty() || note.title.isNotEmpty() ||
                            note.mood != -1 || tags.isNotEmpty() || note.isFavorite)
                ) {

                    val mainTable = noteExporter.imageBuffer
                    val dateTable = PdfPTable(2)
                    val layoutDirection = noteExporter.counter
                    // Accepts only iText's four run-direction values, 0 to 3, and otherwise throws
                    // with iText's localized message. With counter set to 2 or 3 above, the check
                    // passes.
                    if (layoutDirection != 0 && layoutDirection != 1 &&
                        layoutDirection != 2 && layoutDirection != 3
                    ) {
                        throw RuntimeException(
                            MessageLocalization.getComposedMessage(
                                "invalid.run.direction.1",
                                layoutDirection
                            )
                        )
                    }
                    // In right-to-left mode the two cells swap sides, so the date sits on the
                    // right and the time on the left.
                    dateTable.setRunDirection(layoutDirection)
                    dateTable.setWidthPercentage(100f)

                    // date cell
                    val layout6 = FontFallbackRenderer(noteExporter.context)
                    // Formats the note's date as weekday, day, month and year, using the device
                    // locale's names.
                    val pattern1 = "EEE, dd MMM, yyyy"
                    val simpleDateFormat = SimpleDateFormat(pattern1, Locale.getDefault())
                    val dateText = simpleDateFormat.format(note.date)

                    val chunk3 = layout6.layoutText(
                        18f, AppHelpers.getFontIndex(AppHelpers.getFontByName(note.font)), dateText
                    )
                    val dateCell = PdfPCell(chunk3)
                    // BaseColor(0) is an ARGB value with zero alpha, so the cell border is fully
                    // transparent. The same value is used for every cell border in this export.
                    dateCell.setBorderColor(BaseColor(0))
                    // The background comes from NoteExporter.getThemeColor and is applied to both
                    // header cells so the row reads as one band.
                    val primary = noteExporter.getThemeColor()
                    dateCell.setBackgroundColor(primary)
                    dateCell.setPaddingTop(5f)
                    dateTable.addCell(dateCell)

                    // time cell
                    val layout7 = FontFallbackRenderer(noteExporter.context)
                    // Time uses the 24-hour HH:mm pattern in the device locale.
                    val pattern2 = "HH:mm"
                    val simpleDateFormat2 = SimpleDateFormat(pattern2, Locale.getDefault())
                    val timeText = simpleDateFormat2.format(note.date)
                    val chunk4 = layout7.layoutText(
                        18f, AppHelpers.getFontIndex(AppHelpers.getFontByName(note.font)), timeText
                    )
                    val timeCell = PdfPCell(chunk4)
                    // Alignment 2 is iText's right alignment, which pushes the time to the far
                    // edge of its cell.
                    timeCell.setHorizontalAlignment(2)
                    timeCell.setBorderColor(BaseColor(0))
                    timeCell.setPaddingTop(5f)
                    timeCell.setBackgroundColor(noteExporter.getThemeColor())
                    dateTable.addCell(timeCell)

                    dateTable.setSpacingAfter(10f)
                    mainTable.add(dateTable)

                    val table5as = noteExporter.imageBuffer

                    // Three columns let the rows below combine spans of 1, 2 and 3; the tags, mood
                    // and title branches fill whole rows of three.
                    var table = PdfPTable(3)
                    val direction = noteExporter.counter
                    if (direction != 0 && direction != 1 &&
                        direction != 2 && direction != 3
                    ) {
                        throw RuntimeException(
                            MessageLocalization.getComposedMessage(
                                "invalid.run.direction.1",
                                direction
                            )
                        )
                    }
                    table.setRunDirection(direction)
                    table.setWidthPercentage(100f)

                    // Loaded once per note and passed to parseHtmlWords for both the title and the
                    // text.
                    val parseHtmlString =
                        noteExporter.noteRepository1.loadNoteTextColor(note.id)
                    // Stays an empty cell when the title is empty. It is only added to the table
                    // in the branches that require a title.
                    var noteTitle = PdfPCell()
                    if (note.title.isNotEmpty()) {

                        var noteTitleString = noteExporter.textDecoder.percentDecode(note.title)

                        // Every occurrence of the exact markup height="30"> is replaced with
                        // HtmlStrings.heightReplacement before the HTML is split into words.
                        val noteHP = "height=\"30\">"
                        noteTitleString = noteTitleString.replace(
                            noteHP,
                            HtmlStrings.heightReplacement
                        )

                        val t = Phrase()
                        val parser = FontFallbackRenderer(noteExporter.context)

                        val htmlWords =
                            parser.parseHtmlWords(
                                noteTitleString,
                                parseHtmlString
                            )
                        // Each parsed word gets its own renderer with the note's font preset.
                        // addFont may return several chunks for one word, and each chunk then
                        // takes the word's color and style, overriding what the preset set.
                        for (it in htmlWords.indices) {
                            val parser = FontFallbackRenderer(noteExporter.context)
                            val phraseWord: String = htmlWords[it].text
                            val phraseStyle: Int = htmlWords[it].style
                            val p = htmlWords[it].color
                            val phraseColor = BaseColor(p)
                            parser.selectFontPreset(AppHelpers.getFontIndex(AppHelpers.getFontByName(note.font)))
                            val chunk2 = parser.addFont(phraseWord)
                            for (c in chunk2) (c as Chunk).font.apply { setColor(phraseColor); setStyle(phraseStyle) }
                            t.add(chunk2)
                            // Emoji images attached to a word are added after that word's text, in
                            // list order, through addAssetImage.
                            if (htmlWords[it].emojiSource.isNotEmpty()) {
                                for (it2 in htmlWords[it].emojiSource.indices) {
                                    val chunk = htmlWords[it].emojiSource[it2]
                                    noteExporter.addAssetImage(t, chunk)

                                }
                            }
                        }

                        noteTitle = PdfPCell(t)

                        // A title followed by note text gets 10 points of bottom padding. When the
                        // title is the last item in the entry, it gets 15.
                        if (note.text.isNotEmpty()) {
                            noteTitle.setPaddingBottom(10f)
                        } else {
                            noteTitle.setPaddingBottom(15f)
                        }
                    }

                    var mood = PdfPCell()
                    // A mood of -1 means no mood and leaves an empty cell. Otherwise MoodIcons
                    // maps the mood to a drawable, which is drawn at exactly 30 by 30 points.
                    if (note.mood != -1) {
                        val icon1 = ResourcesCompat.getDrawable(noteExporter.context.resources, MoodIcons.getMoodIcon(note.mood), noteExporter.context.theme)!!
                        val moodImageDrawable = NoteExporter.decodeDrawable(icon1)
                        moodImageDrawable.scaleAbsolute(30f, 30f)
                        // The false flag tells iText not to stretch the image to the cell width,
                        // so it keeps its 30-point size, right-aligned by alignment 2.
                        mood = PdfPCell(moodImageDrawable, false)
                        mood.setHorizontalAlignment(2)
                        // When the mood is the only item in the entry, it takes the 15-point
                        // bottom padding that ends an entry.
                        if (note.title.isEmpty() && note.text.isEmpty()) {
                            mood.setPaddingBottom(15f)
                        }
                    }
                    mood.setBorderColor(BaseColor(0))
                    noteTitle.setBorderColor(BaseColor(0))
                    val phraseTags = Phrase()
                    val parser = FontFallbackRenderer(noteExporter.context)
                    val tags =
                        noteExporter.noteRepository.getTagsForNote(note.id)
                    // tag.color is an index into the R.array.colors typed array. getResourceId
                    // resolves the color resource at that index, and the array is recycled right
                    // after the loop, once every tag has been read.
                    val ta = parser.context!!.resources.obtainTypedArray(R.array.colors)
                    val tagList = ArrayList<Pair<String, Int>>()
                    for (tag in tags) {
                        // Create a tag in the format "#tag name"
                        val tagString = "#" + tag!!.text
                        val color = ResourcesCompat.getColor(parser.context!!.resources, ta.getResourceId(tag.color, -1), parser.context!!.theme)

                        // Add the tag and color to the list
                        tagList.add(Pair(tagString, color))
                    }
                    ta.recycle()
                    // Each tag is rendered in the note's font at 14 points, bold, in its own
                    // color, and is followed by a newline, so the cell lists one tag per line.
                    for (htmlWord2 in tagList.indices) {
                        val parser = FontFallbackRenderer(noteExporter.context)
                        val phraseWord2: String = tagList[htmlWord2].first
                        val p2 = tagList[htmlWord2].second
                        val tagColor = BaseColor(p2)
                        parser.selectFontPreset(AppHelpers.getFontIndex(AppHelpers.getFontByName(note.font)))
                        val tagSize = 14f
                        val chunk = parser.addFont(phraseWord2)

                        // set size, color and bold
                        for (c in chunk) (c as Chunk).font.apply { setSize(tagSize); setColor(tagColor); setStyle(Font.BOLD) }
                        phraseTags.add(chunk)
                        phraseTags.add(Chunk.NEWLINE)
                    }
                    val tagsTable = PdfPCell(phraseTags)
                    tagsTable.setBorderColor(BaseColor(0))

                    // tags, mood and title
                    if (noteExporter.noteRepository.getTagsForNote(note.id).isNotEmpty()
                        && note.title.isNotEmpty() && note.mood != -1
                    ) {
                        // Tags, mood and title: the first row holds tags (span 2) and mood (span
                        // 1), and the title takes all three columns of the second row.
                        tagsTable.setColspan(2)
                        mood.setColspan(1)
                        noteTitle.setColspan(3)
                        table.addCell(tagsTable)
                        table.addCell(mood)
                        table.addCell(noteTitle)
                    }

                    // title and mood
                    else if (noteExporter.noteRepository.getTagsForNote(note.id).isEmpty()
                        && note.title.isNotEmpty() && note.mood != -1
                    ) {
                        // Title and mood share one row, split 2 and 1.
                        noteTitle.setColspan(2)
                        mood.setColspan(1)
                        table.addCell(noteTitle)
                        table.addCell(mood)
                    }

                    // tags and mood
                    else if (noteExporter.noteRepository.getTagsForNote(note.id)
                            .isNotEmpty() && note.title.isEmpty() && note.mood != -1
                    ) {
                        // Tags and mood share one row, split 2 and 1. The tags cell takes the
                        // 15-point closing padding because no title follows it.
                        tagsTable.setColspan(2)
                        mood.setColspan(1)
                        tagsTable.setPaddingBottom(15f)
                        table.addCell(tagsTable)
                        table.addCell(mood)
                    }

                    // tags and title
                    else if (noteExporter.noteRepository.getTagsForNote(note.id)
                            .isNotEmpty() && note.title.isNotEmpty() && note.mood == -1
                    ) {
                        // With no mood, tags and title each fill a full row of three.
                        tagsTable.setColspan(3)
                        noteTitle.setColspan(3)
                        table.addCell(tagsTable)
                        table.addCell(noteTitle)
                    } else if (noteExporter.noteRepository.getTagsForNote(note.id)
                            .isNotEmpty() && note.title.isEmpty() && note.mood == -1
                    ) {
                        // Only tags, spanning the full row. If none of tags, title or mood is
                        // present, no branch matches and only the note text, if any, goes into the
                        // table.
                        tagsTable.setColspan(3)
                        table.addCell(tagsTable)
                    } else if (noteExporter.noteRepository.getTagsForNote(note.id)
                            .isEmpty() && note.title.isEmpty() && note.mood != -1
                    ) {
                        // Only a mood, spanning all three columns, still right-aligned.
                        mood.setColspan(3)
                        table.addCell(mood)
                    } else if (noteExporter.noteRepository.getTagsForNote(note.id)
                            .isEmpty() && note.title.isNotEmpty() && note.mood == -1
                    ) {
                        // Only a title, spanning all three columns.
                        noteTitle.setColspan(3)
                        table.addCell(noteTitle)
                    }

                    // note text
                    if (note.text.isNotEmpty()) {

                        // The note text goes through the same decode, height replacement and
                        // word-by-word styling as the title, including the emoji images.
                        val noteText = noteExporter.textDecoder.percentDecode(note.text)

                        val noteHP = "height=\"30\">"
                        val replaceNoteText = noteText.replace(noteHP, HtmlStrings.heightReplacement)

                        val phraseText = Phrase()
                        val parser = FontFallbackRenderer(noteExporter.context)

                        val htmlWords =
                            parser.parseHtmlWords(
                                replaceNoteText,
                                parseHtmlString
                            )
                        for (htmlWord1 in htmlWords.indices) {
                            val parser = FontFallbackRenderer(noteExporter.context)
                            val phraseWord1 = htmlWords[htmlWord1].text
                            val p1 = htmlWords[htmlWord1].color
                            val phraseColor = BaseColor(p1)
                            parser.selectFontPreset(AppHelpers.getFontIndex(AppHelpers.getFontByName(note.font)))
                            val chunk1 = parser.addFont(phraseWord1)
                            for (c in chunk1) (c as Chunk).font.apply { setColor(phraseColor); setStyle(htmlWords[htmlWord1].style) }
                            phraseText.add(chunk1)
                            if (htmlWords[htmlWord1].emojiSource.isNotEmpty()) {
                                for (it2 in htmlWords[htmlWord1].emojiSource.indices) {
                                    val chunk = htmlWords[htmlWord1].emojiSource[it2]
                                    noteExporter.addAssetImage(phraseText, chunk)

                                }
                            }
                        }

                        // The text cell spans all three columns below the header rows and ends the
                        // entry with 15 points of padding.
                        val s = PdfPCell(phraseText)

                        s.setPaddingBottom(15f)
                        s.setColspan(3)
                        s.setBorderColor(BaseColor(0))

                        table.addCell(s)
                    }
                    table5as.add(table)


                    // images
                    val tableImages = noteExporter.imageBuffer

                    // Pictures are exported only for notes with the favorite flag set.
                    if (note.isFavorite) {
                        val phrase = Paragraph()

                        for (picture in noteExporter.pictureRepository.getEntriesForNote(note.id)) {
                            // Entries whose path contains "mp4" are skipped, so only still images
                            // are placed.
                            if (!picture.path.contains("mp4")) {
                                val image: Image
                                // The path "initial_note" uses the bundled initial_note_photo
                                // drawable, scaled to fit 180 by 200 points. Every other path is
                                // loaded from the resolved file.
                                if (picture.path != "initial_note")
                                {
                                    // Resolves picturesDir plus path as a content URI and reads
                                    // MediaStrings.pathColumn. If the query gives no cursor or no
                                    // row, the URI's own path component is used.
                                    val imageUri =
                                        noteExporter.context.
                                        contentResolver.
                                            query(Uri.parse(noteExporter.pictureRepository.picturesDir + picture.path),
                                            null, null, null, null)
                                        .let { cursor ->
                                            if (cursor != null && cursor.moveToFirst()) {
                                                val idx = cursor.getColumnIndex(MediaStrings.pathColumn)
                                                cursor.getString(idx)
                                                    .also { cursor.close() }
                                            } else {
                                                cursor?.close()
                                                Uri.parse(noteExporter.pictureRepository.picturesDir + picture.path).path
                                            }
                                        }.toString()
                                    image = Image.getInstance(imageUri)
                                    // fit the picture to the page width
                                    val layout5 = tableImages.pageSize
                                    val size = layout5.width
                                    image.scaleToFit(size, 200f)
                                } else {
                                    val noImageDrawable = noteExporter.context.resources.getDrawable(R.drawable.initial_note_photo)
                                    val icon = noImageDrawable
                                    image = NoteExporter.decodeDrawable(icon)
                                    image.scaleToFit(180f, 200f)
                                }

                                // Pictures are set inline in one paragraph, raised 10 points and
                                // separated by two spaces, so they flow side by side and wrap.
                                phrase.add(Chunk(image, 0f, 10f))
                                phrase.add(Chunk("  "))
                            }
                        }

                        // Space before the pictures is 0 when there is no title and a mood is set.
                        // For example, no title with mood 2 gives 0, and no title with no mood
                        // gives 10. Any note with a title gets 10.
                        if (note.title.isEmpty()) {
                            if (note.title.isEmpty() && note.mood != -1) {
                                phrase.setSpacingBefore(0f)
                            } else {
                                phrase.setSpacingBefore(10f)
                            }
                        } else {
                            phrase.setSpacingBefore(10f)
                        }

                        phrase.setSpacingAfter(15f)
                        tableImages.add(phrase)
                    }
                }
            }
            // Closing the document writes the PDF's remaining structure to the output stream.
            noteExporter.imageBuffer.close()
        } else {
            // The text export uses the same API 28 split as the PDF path, with a .txt name from
            // createExportFileName.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P){
                val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                val fileName = NoteExporter.createExportFileName("txt")
                val file = File(downloads, fileName)
                // writeNotes' result is cast back to FileWriter and closed, which flushes the
                // written text to the file.
                file.createNewFile()
                (noteExporter.writeNotes(FileWriter(file)) as FileWriter).close()
            }
            else {
                val resolver: ContentResolver = noteExporter.context.contentResolver
                val contentValues = ContentValues()
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, NoteExporter.createExportFileName("txt"))
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "text/plain")
                contentValues.put(
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_DOWNLOADS
                )

                var os: OutputStream?
                os = kotlin.run {
                    val insertUri: Uri =
                        resolver.insert(MediaStore.Files.getContentUri("external"), contentValues)!!
                    resolver.openOutputStream(insertUri)
                }

                // Builds the whole export in memory and encodes it as UTF-8. os must be non-null
                // here, and use() closes the MediaStore stream even if the write throws.
                val txt = noteExporter.writeNotes(StringBuilder()).toString()
                    .toByteArray(Charsets.UTF_8)
                os!!.use { it.write(txt) }
            }
            // Only the text path posts this runnable. runOnUiThread runs it on the main thread,
            // because doInBackground runs on a worker thread.
            val runnable = ViewModelRunnable(noteExporter)
            (noteExporter.context as MainActivity).runOnUiThread(runnable)
        }
        return true
    }

    /**
     * Runs on the UI thread before doInBackground. Both views must be non-null, or the !! throws
     * before the export starts.
     */
    override fun onPreExecute() {
        super.onPreExecute()
        progressBar!!.visibility = View.VISIBLE
        view!!.visibility = View.VISIBLE
    }


    /**
     * The views are hidden and the toast shown only when both progressBar and view are non-null;
     * otherwise a successful export finishes silently.
     */
    override fun onPostExecute(success: Boolean?) {
        super.onPostExecute(success)
        if (success!!) {
            if (progressBar != null && view != null) {
                progressBar.visibility = View.GONE
                view.visibility = View.GONE
                val message = context.resources.getString(R.string.fragment_export_toast)
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                val activity = context as MainActivity
                val transactionUtility = s(activity)
                val activity1 = context as FragmentActivity
                val viewModel  = ViewModelProvider(activity1).get(NoteListViewModel::class.java)
                // monthLive must hold a value. It is set to false when it is true and left alone
                // otherwise, so it is false afterwards in both cases.
                if (viewModel.monthLive.value!!) {
                    viewModel.monthLive.value = !viewModel.monthLive.value!!
                }
                // Calls f with NoteListFragment only when d returns false for that class.
                if (!transactionUtility.d(NoteListFragment::class.java)) {
                    transactionUtility.f(NoteListFragment::class.java, null)
                }
            }
        }
    }

}

/**
 * The note's tags, as NoteViewModel.getTagsOfNote gives them.
 */
private fun editor.NoteViewModel.getTagsForNote(noteId: Long) = getTagsOfNote(noteId)
