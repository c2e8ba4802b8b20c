/*
 * Turns strings into iText phrases for PDF export by splitting them into runs, each set in the
 * first font of an ordered list that can draw its characters, and turns diary HTML into a list of
 * styled words. The constructor fills that list in order: the PreferencesHelper font at index 0,
 * every file in DOrZvHojDwQuZc.OBx whose name contains "Regular", then three CJK fonts. addFont
 * makes sure each entry has a base font. layoutText puts a preset font at index 0, calls
 * splitByFont, then resizes each run. parseHtmlWords does not use the font list.
 */
package app.backup

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan

import app.diary.model.Word
import app.util.CommonUtils

import kotlin.support.MqB.WPAOdXGfNfMVO

import gd.OIt.DOrZvHojDwQuZc

import com.itextpdf.text.Chunk
import com.itextpdf.text.Font
import com.itextpdf.text.FontFactory
import com.itextpdf.text.Phrase
import com.itextpdf.text.error_messages.MessageLocalization
import com.itextpdf.text.pdf.BaseFont

import java.io.File
import java.util.ArrayList

/**
 * Splits text into chunks, each in the first font of the list that has the character (the
 * preferred font, the system fonts, then the CJK fonts), for the PDF export.
 */
class FontFallbackRenderer {
	/**
	 * fonts holds the ArrayList<Font> searched in order, currentFont is the font of the run
	 * splitByFont is building and is reset at the start of each call, and source is the Context.
	 */
	@JvmField
	var fonts: Any?
	@JvmField
	var currentFont: Any?
	@JvmField
	val source: Any?

	constructor(context: Context) {
		fonts = ArrayList<Font>()
		currentFont = null
		source = context

		val list = ArrayList<String>()
		val fontDir = DOrZvHojDwQuZc.OBx
		// A host without the system font directory (Robolectric) contributes no fallback fonts.
		val files: Array<File> = File(fontDir).listFiles() ?: emptyArray()

		for (file in files) {
			val name = file.name

			// The name is appended to fontDir with no separator, so the paths are valid only if
			// fontDir ends with one.
			if (name.contains("Regular")) {
				list.add(fontDir + name)
			}
		}

		val appUtils = PreferencesHelper(source as Context)
		// Size -1 and style -1 leave both undefined, so the runs take their real size only in
		// layoutText.
		val k = FontFactory.getFont(appUtils.getFont().path, "Identity-H", true, -1f, -1, null)
		addFont(k)

		for (s in list) {
			val k = FontFactory.getFont(s, "Identity-H", true, -1f, -1, null)
			addFont(k)
		}

		// These three fonts come last, so they are used only when no earlier font has a glyph for
		// the character.
		addFont(Font(BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", false, false)))
		addFont(Font(BaseFont.createFont("KozMinPro-Regular", "UniJIS-UCS2-H", false, false)))
		addFont(Font(BaseFont.createFont("HYGoThic-Medium", "UniKS-UCS2-H", false, false)))
	}

	// Fonts without a base font are stored with their calculated base font and style
	fun addFont(k: Font) {
		if (k.baseFont != null) {
			(fonts as ArrayList<Font>).add(k)
		} else {
			// Without a base font, charExists in splitByFont could not be called, so one is
			// derived from the font's family and style.
			val font = k.getCalculatedBaseFont(true)
			val size = k.size

			val l = Font(
				font,
				size,
				k.calculatedStyle,
				k.color
			)

			(fonts as ArrayList<Font>).add(l)
		}
	}

	fun splitByFont(s: String): Phrase {
		val fontList = fonts as ArrayList<Font>

		// The constructor always adds at least four fonts, so this throws only when the public
		// field has been replaced.
		if (fontList.size == 0) {
			val e = IndexOutOfBoundsException(MessageLocalization.getComposedMessage("no.font.is.defined"))
			throw e
		}

		val cs = s.toCharArray()
		val n = cs.size
		var j = 0
		var k: Font?
		val sb = StringBuffer()
		val phrase = Phrase()
		currentFont = null

		while (j < n) {
			val ch = cs[j]
			var chunk: Chunk? = null

			// Line breaks skip the font lookup and join the run being built. Example: for "\nA",
			// currentFont is still null when A arrives, so no chunk is cut and "\nA" becomes one
			// chunk in A's font.
			if (ch != '\n' && ch != '\r') {
				if (CommonUtils.isHighSurrogatePairAt(j, cs)) {
					val i = CommonUtils.toCodePoint(j, cs)
					var l = 0

					while (true) {
						if (l >= fontList.size) {
							break
						}

						k = fontList[l]

						// Unicode category 16 (Character.FORMAT) matches every font, so format
						// characters always go to fontList[0].
						if (!k.baseFont.charExists(i) && Character.getType(i) != 16) {
							++l
						} else {
							// Changing font closes the buffered text as a chunk in the old font.
							// That chunk is added at the end of the iteration, so each character
							// closes at most one chunk.
							if (currentFont !== k) {
								if (sb.length > 0 && currentFont != null) {
									chunk = Chunk(sb.toString(), currentFont as Font)
									sb.setLength(0)
								}

								currentFont = k
							}

							sb.append(ch).append(cs[j + 1])

							break
						}
					}
				} else {
					// A character that no font in the list has is never appended and so is dropped
					// from the output.
					for (l in 0 until fontList.size) {
						val k = fontList[l]

						if (k.baseFont.charExists(ch.code) || Character.getType(ch.code) == 16) {
							if (currentFont !== k) {
								if (sb.length > 0 && currentFont != null) {
									chunk = Chunk(sb.toString(), currentFont as Font)
									sb.setLength(0)
								}

								currentFont = k
							}

							sb.append(ch)

							break
						}
					}
				}
			} else {
				sb.append(ch)
			}

			if (chunk != null) {
				phrase.add(chunk)
			}

			++j
		}

		// If no character matched a font (for example, input "\r\n"), the remaining text is set in
		// fontList[0].
		if (sb.length > 0) {
			val lastChunk = Chunk(
				sb.toString(),
				if (currentFont == null) {
					fontList[0]
				} else {
					currentFont as Font
				}
			)

			phrase.add(lastChunk)
		}

		return phrase
	}

	fun selectFontPreset(i: Int) {
		(fonts as ArrayList<Font>)[0] = FontFactory.getFont(app.diary.model.Font.FONTS[i].path, "Identity-H", true, -1f, -1, null)
	}

	/**
	 * The preset must be in place before splitting so that the fallback search starts with it.
	 */
	fun layoutText(size: Float, i: Int, s: String): Phrase {
		selectFontPreset(i)
		val phrase = splitByFont(s)
		// Each run gets its own copy of its font at the requested size and style.
		for (element in phrase) {
			if (element is Chunk) {
				// Each run gets a copy so that changing its size and style (0, normal) does not
				// alter the shared Font objects in fonts.
				val font = Font(element.font)
				font.size = size
				font.style = 0
				element.font = font
			}
		}
		return phrase
	}

	/**
	 * The context this renderer was built with (source).
	 */
	val context: Context?
		get() = source as Context?

	/**
	 * The text split into runs by font, as splitByFont does, under the name the export code uses.
	 */
	fun addFont(s: String): Phrase = splitByFont(s)

	/**
	 * Same as the companion's parseHtmlWords, called on an instance.
	 */
	@JvmName("parseHtmlWordsOf")
	fun parseHtmlWords(html: String, textColor: String): ArrayList<Word> = Companion.parseHtmlWords(html, textColor)

	companion object {
		@JvmStatic
		fun parseHtmlWords(html: String, textColor: String): ArrayList<Word> {
			val arr = ArrayList<Word>()
			// The &nbsp; added before each <br> ends the word that comes before a line break.
			val text = Html.fromHtml(html.replace("\n", WPAOdXGfNfMVO.LfvKZ).replace("<br>", "&nbsp;<br>"))
			val spannable = SpannableStringBuilder(text)
			val sb = StringBuilder()
			var start = -1

			// The extra index at the end (i equal to the length) flushes the last word.
			for (i in 0..text.toString().length) {
				if (i < text.toString().length && text[i] != ' '
					&& text[i] != Html.fromHtml("&nbsp;").toString().single()
				) {
					if (start == -1) {
						start = i
					}

					if (text[i].toString() != "") {
						sb.append(text[i])
					}
				} else {
					// Spans are looked up over the word's range, from start to start plus its
					// length.
					val spans = spannable.getSpans(start, sb.toString().length + start, StyleSpan::class.java)
					val colorSpans = spannable.getSpans(
						start,
						sb.toString().length + start,
						ForegroundColorSpan::class.java
					)
					val underlineSpans = spannable.getSpans(
						start,
						sb.toString().length + start,
						UnderlineSpan::class.java
					)
					val imageSpans = spannable.getSpans(
						start,
						sb.toString().length + start,
						ImageSpan::class.java
					)

					// Example: bold alone gives 1, italic alone gives 2, bold inside italic (two
					// spans) gives 3, underline with no style span gives 4. Underline is ignored
					// when a style span is present.
					val styleType: Int
					if (spans.isNotEmpty()) {
						when (spans.size) {
							1 -> {
								styleType = when (spans[0].style) {
									1 -> 1
									2 -> 2
									else -> 0
								}
							}

							else -> {
								styleType = 3
							}
						}
					} else {
						styleType = if (underlineSpans.isNotEmpty()) {
							4
						} else {
							0
						}
					}

					// The first colour span wins. "none" gives opaque black, and any other
					// textColor must be a string Color.parseColor accepts.
					val color = if (colorSpans.isNotEmpty()) {
						colorSpans[0].foregroundColor
					} else if (textColor == "none") {
						0xff000000.toInt()
					} else {
						Color.parseColor(textColor)
					}

					val sources = ArrayList<String>()

					if (imageSpans.isNotEmpty()) {
						for (span in imageSpans) {
							val src = span.source
							if (src != null) {
								sources.add(src)
							}
						}
					}

					// Each stored word ends with a space. Empty buffers from repeated separators
					// are skipped.
					if (sb.toString().length > 0) {
						sb.append(" ")

						// A word carrying images is added as a single space
						val str = if (sources.isEmpty()) {
							sb.toString()
						} else {
							" "
						}

						arr.add(Word(str, styleType, color, sources))
					}

					// Clearing the buffer and resetting start to -1 lets the next non-separator
					// character begin a new word.
					sb.delete(0, sb.length)
					start = -1
				}
			}

			return arr
		}
	}
}
