// Library part of app/backup/FontFallbackRenderer.kt (ads mediation and Glide transcoder code),
// moved aside from the app's class; the app part (font fallback for the PDF export) stays in
// src/main/java/app/backup/FontFallbackRenderer.kt.
package app.backup

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import f8.ar1
import f8.tq1
import f8.vq1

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
}
