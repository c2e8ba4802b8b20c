package app.backup

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan

import app.diary.model.Font
import app.diary.model.Word
import app.util.CommonUtils

import kotlin.support.MqB.WPAOdXGfNfMVO

import gd.OIt.DOrZvHojDwQuZc

import f8.ar1
import f8.tq1
import f8.vq1

import java.io.File
import java.util.ArrayList

/**
 * Each constructor fills the three fields with different types, and each method casts them to the
 * types of one constructor only.
 */
class FontFallbackRenderer : e5.b_2 {
	@JvmField
	var fonts: Any?
	@JvmField
	var currentFont: Any?
	@JvmField
	val source: Any?

	constructor(context: Context) {
		fonts = ArrayList<zc.k_2>()
		currentFont = null
		source = context

		val list = ArrayList<String>()
		val fontDir = DOrZvHojDwQuZc.OBx
		val files: Array<File> = File(fontDir).listFiles()

		for (file in files) {
			val name = file.name

			// Only file names containing "Regular" are used as fallback fonts.
			if (name.contains("Regular")) {
				list.add(fontDir + name)
			}
		}

		// The preferred font goes in first, so it wins every character it covers, and
		// selectFontPreset can replace it at index 0.
		val appUtils = PreferencesHelper(source as Context)
		val k = zc.l_2.a(appUtils.getFont().path, "Identity-H", true, -1f, -1, null)
		addFont(k)

		for (s in list) {
			val k = zc.l_2.a(s, "Identity-H", true, -1f, -1, null)
			addFont(k)
		}

		// These CJK fonts come last, so they are tried only after every file font.
		addFont(zc.k_2(ed.a_2.e("STSong-Light", "UniGB-UCS2-H", false, false)))
		addFont(zc.k_2(ed.a_2.e("KozMinPro-Regular", "UniJIS-UCS2-H", false, false)))
		addFont(zc.k_2(ed.a_2.e("HYGoThic-Medium", "UniKS-UCS2-H", false, false)))
	}

	constructor(q: ar1, x: tq1, s: String?) {
		fonts = q
		currentFont = x
		source = s ?: "com.google.ads.mediation.admob.AdMobAdapter"
	}

	constructor(q: t4.d_2, x: e5.a_2, y: androidx.lifecycle.m0) {
		fonts = q
		currentFont = x
		source = y
	}

	fun getFontSource(): vq1? = (fonts as ar1).b.y as vq1?

	// Fonts without a base font are stored with their calculated base font and style
	fun addFont(k: zc.k_2) {
		if (k.A != null) {
			(fonts as ArrayList<zc.k_2>).add(k)
		} else {
			val font = k.c(true)
			val size = k.x
			// A style of -1 is stored as 0.
			val style = if (k.y == -1) 0 else k.y

			val l = zc.k_2(
				font,
				size,
				if (k.A == null && (k.q != 4 && k.q != 5)) style and (1 or 2).inv() else style,
				k.z
			)

			(fonts as ArrayList<zc.k_2>).add(l)
		}
	}

	fun splitByFont(s: String): zc.d0_2 {
		val fontList = fonts as ArrayList<zc.k_2>

		if (fontList.size == 0) {
			val e = IndexOutOfBoundsException(bd.a_2.b("no.font.is.defined"))
			throw e
		}

		val cs = s.toCharArray()
		val n = cs.size
		var j = 0
		var k: zc.k_2?
		val sb = StringBuffer()
		val phrase = zc.d0_2()
		// Reset so that the first matched character opens a new run.
		currentFont = null

		while (j < n) {
			val ch = cs[j]
			var chunk: zc.f_2? = null

			// Line breaks join the current run without any font lookup.
			if (ch != '\n' && ch != '\r') {
				if (CommonUtils.isHighSurrogatePairAt(j, cs)) {
					val i = CommonUtils.toCodePoint(j, cs)
					var l = 0

					while (true) {
						if (l >= fontList.size) {
							break
						}

						k = fontList[l]

						// Type 16 is Character.FORMAT, which the first font in the list always
						// accepts.
						if (!k.A.a(i) && Character.getType(i) != 16) {
							++l
						} else {
							if (currentFont !== k) {
								if (sb.length > 0 && currentFont != null) {
									chunk = zc.f_2(sb.toString(), currentFont as zc.k_2)
									sb.setLength(0)
								}

								currentFont = k
							}

							// A character that no font covers is never appended, so it is dropped.
							sb.append(ch).append(cs[j + 1])

							break
						}
					}
				} else {
					for (l in 0 until fontList.size) {
						val k = fontList[l]

						if (k.A.a(ch.code) || Character.getType(ch.code) == 16) {
							if (currentFont !== k) {
								if (sb.length > 0 && currentFont != null) {
									chunk = zc.f_2(sb.toString(), currentFont as zc.k_2)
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

		// Text that never matched a font, such as only line breaks, falls back to the first font.
		if (sb.length > 0) {
			val lastChunk = zc.f_2(
				sb.toString(),
				if (currentFont == null) {
					fontList[0]
				} else {
					currentFont as zc.k_2
				}
			)

			phrase.add(lastChunk)
		}

		return phrase
	}

	/**
	 * Bitmaps go to the transcoder in currentFont; d5.c_2 drawables go to the one in source;
	 * anything else gives null.
	 */
	override fun d(resource: s4.v_2, options: q4.g): s4.v_2? {
		val k = resource.get() as Drawable?
		return if (k is BitmapDrawable) {
			val bitmapTranscoder = currentFont as e5.b_2
			val bitmapResource = z4.e_2.e(k.bitmap, fonts as t4.d_2)
			bitmapTranscoder.d(bitmapResource, options)
		} else if (k is d5.c_2) {
			val gifTranscoder = source as e5.b_2
			gifTranscoder.d(resource, options)
		} else {
			null
		}
	}

	fun selectFontPreset(i: Int) {
		(fonts as ArrayList<zc.k_2>)[0] = zc.l_2.a(Font.FONTS[i].path, "Identity-H", true, -1f, -1, null)
	}

	fun layoutText(size: Float, i: Int, s: String): zc.d0_2 {
		selectFontPreset(i)
		val phrase = splitByFont(s)
		// After splitByFont, currentFont holds the font of the last run.
		val font = currentFont as zc.k_2
		font.x = size
		font.y = 0
		return phrase
	}

	companion object {
		@JvmStatic
		fun parseHtmlWords(html: String, textColor: String): ArrayList<Word> {
			val arr = ArrayList<Word>()
			// The &nbsp; added before each <br> ends the word that comes before a line break.
			val text = Html.fromHtml(html.replace("\n", WPAOdXGfNfMVO.LfvKZ).replace("<br>", "&nbsp;<br>"))
			val spannable = SpannableStringBuilder(text)
			val sb = StringBuilder()
			var start = -1

			// The range runs to length inclusive, so the last word is written out at i == length.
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
								// Two or more StyleSpans give 3. Underline (4) counts only when
								// there is no StyleSpan.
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

					val color = if (colorSpans.isNotEmpty()) {
						colorSpans[0].foregroundColor
					} else if (textColor == "none") {
						0xff000000.toInt()
					} else {
						// An unknown color string makes parseColor throw.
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

					if (sb.toString().length > 0) {
						// Each word keeps a trailing space, so "Hi there" gives "Hi " and "there
						// ".
						sb.append(" ")

						// A word carrying images is added as a single space
						val str = if (sources.isEmpty()) {
							sb.toString()
						} else {
							" "
						}

						arr.add(Word(str, styleType, color, sources))
					}

					sb.delete(0, sb.length)
					start = -1
				}
			}

			return arr
		}
	}
}
