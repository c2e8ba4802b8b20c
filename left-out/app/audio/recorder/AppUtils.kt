/*
 * Bundles unrelated helpers into one class: attribute-id tables, MPEG audio frame tables,
 * analytics event-name tables and many shared instances in the companion object, plus static
 * routines for byte arrays, UTF-8 decoding, hash mixing, regex-based ad unit lookup, MPEG frame
 * sizing and key-parameter parsing. The static helpers mostly stand alone. The UTF-8 decoders
 * share the continuation-byte test in isNotTrailingByte. findEffectiveAdUnitId delegates each
 * pattern test to matchesAnyRegex. getMpegFrameSize indexes MPEG_SAMPLE_RATES and the BITRATE_*
 * tables. Each instance override implements one method of one interface, so the class has no
 * instance state.
 */
package app.audio.recorder

import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.PopupWindow
import androidx.fragment.app.FragmentActivity
import bd.JJSA.ruzz
import com.github.mikephil.charting.charts.LineChart
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.internal.client.zzba
import com.google.android.gms.ads.internal.util.zze
import com.google.android.gms.ads.internal.zzt
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.internal.play_billing.zzhr
import ed.n1
import f8.ct1
import f8.eg2
import f8.h31
import f8.hs0
import f8.id2
import f8.jr0
import f8.lc2
import f8.lp0
import f8.od2
import f8.oi2
import f8.pu0
import f8.qd2
import f8.qh2
import f8.qj2
import f8.r0_2
import f8.rd2
import f8.s92
import f8.sc2
import f8.sc_2
import f8.t4_2
import f8.t92
import f8.td0
import f8.tl
import f8.u0_2
import f8.uw2
import f8.v0_2
import f8.v92
import f8.vc2
import f8.xg2
import f8.yc2
import f8.z72
import f8.za0
import h3.e0
import journal.notebook.memoir.write.diary.R
import java.io.IOException
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.util.ServiceConfigurationError
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import java.util.regex.Pattern
import java.util.regex.PatternSyntaxException
import shared.strings.rISJb
import le.oPFD.kAGUyKeWtsqXf
import n8.y9_2
import o8.v5_2
import o8.w5_2
import org.apache.http.auth.Oo.KbtBya
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.metrics.f1_2
import app.metrics.h1_2
import x9.epMl.oLozvFxuWWLvYN
import y9.Nj.fHmKtNOyCZm

/**
 * The class declares no instance fields, so the many companion instances of it (INSTANCE, SHARED,
 * COMMON and the rest) behave identically.
 */
class AppUtils : v0_2, jr0, OnUserEarnedRewardListener, ct1, yc2, uw2, e0, v8.a_2, w5_2, rc.j_2, f1_2 {

    companion object {

        @JvmField
        val noDecision = sc_2(8, "NO_DECISION")

        /**
         * Positions in these attribute arrays are fixed, with framework ids first and then the
         * app's attributes of the same names, so reordering shifts the index of every later entry.
         */
        @JvmField
        val COLOR_STATE_LIST_ITEM = intArrayOf(
            android.R.attr.color, android.R.attr.alpha, android.R.attr.lStar,
            R.attr.alpha, R.attr.lStar
        )

        @JvmField
        val FONT_FAMILY = intArrayOf(
            R.attr.fontProviderAuthority,
            R.attr.fontProviderCerts,
            R.attr.fontProviderFetchStrategy,
            R.attr.fontProviderFetchTimeout,
            R.attr.fontProviderPackage,
            R.attr.fontProviderQuery,
            R.attr.fontProviderSystemFontFamily
        )

        @JvmField
        val FONT_FAMILY_FONT = intArrayOf(
            android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle,
            android.R.attr.ttcIndex, android.R.attr.fontVariationSettings,
            R.attr.font, R.attr.fontStyle,
            R.attr.fontVariationSettings,
            R.attr.fontWeight, R.attr.ttcIndex
        )

        @JvmField
        val GRADIENT_COLOR = intArrayOf(
            android.R.attr.startColor, android.R.attr.endColor, android.R.attr.type,
            android.R.attr.centerX, android.R.attr.centerY, android.R.attr.gradientRadius, android.R.attr.tileMode,
            android.R.attr.centerColor, android.R.attr.startX, android.R.attr.startY, android.R.attr.endX,
            android.R.attr.endY
        )

        @JvmField
        val GRADIENT_COLOR_ITEM = intArrayOf(android.R.attr.color, android.R.attr.offset)

        @JvmField
        val INSTANCE = AppUtils()

        @JvmField
        val MPEG_AUDIO_MIME_TYPES = arrayOf("audio/mpeg-L1", "audio/mpeg-L2", "audio/mpeg")

        /**
         * Indexed by the two-bit sample-rate field of a frame header; getMpegFrameSize rejects
         * index 3, so three entries cover every accepted value, and it halves or quarters them for
         * the other MPEG versions.
         */
        @JvmField
        val MPEG_SAMPLE_RATES = intArrayOf(44100, 48000, 32000)

        /**
         * Each bitrate table is indexed by bitrateIndex - 1, because indexes 0 and 15 are
         * rejected; 14 entries cover indexes 1 to 14, e.g. index 1 in this table gives 32000.
         */
        @JvmField
        val BITRATE_V1_L1 = intArrayOf(
            32000, 64000, 96000, 128000, 160000, 192000, 224000, 256000, 288000, 320000, 352000,
            384000, 416000, 448000
        )

        @JvmField
        val BITRATE_V2_L1 = intArrayOf(
            32000, 48000, 56000, 64000, 80000, 96000, 112000, 128000, 144000, 160000, 176000,
            192000, 224000, 256000
        )

        @JvmField
        val BITRATE_V1_L2 = intArrayOf(
            32000, 48000, 56000, 64000, 80000, 96000, 112000, 128000, 160000, 192000, 224000,
            256000, 320000, 384000
        )

        @JvmField
        val BITRATE_V1_L3 = intArrayOf(
            32000, 40000, 48000, 56000, 64000, 80000, 96000, 112000, 128000, 160000, 192000,
            224000, 256000, 320000
        )

        @JvmField
        val BITRATE_V2_L2_L3 = intArrayOf(
            8000, 16000, 24000, 32000, 40000, 48000, 56000, 64000, 80000, 96000, 112000, 128000,
            144000, 160000
        )

        @JvmField
        val SHARED = AppUtils()

        @JvmField
        val SHARED_HANDLER = td0()

        @JvmField
        val COMMON = AppUtils()

        @JvmField
        val SHARED_LISTENER = hs0()

        @JvmField
        val SHARED_CALLBACK = pu0()

        @JvmField
        val MODE_ZERO_HANDLER = h31(0)

        @JvmField
        val BASIC = AppUtils()

        @JvmField
        val PLAIN = AppUtils()

        @JvmField
        val MODE_TWO_HANDLER = h31(2)

        @JvmField
        val SIMPLE = AppUtils()

        @JvmField
        val GENERIC = AppUtils()

        @JvmField
        val STANDARD = AppUtils()

        @JvmField
        val DEFAULT = AppUtils()

        /**
         * Pairs by position with EVENT_NAME_ABBREVIATIONS, and both hold 33 entries: "ad_click"
         * maps to "_ac", "app_store_refund" maps to itself, and "ga_campaign" and
         * "firebase_campaign" both map to "_cmp".
         */
        @JvmField
        val EVENT_NAMES = arrayOf(
            "ad_activeview", "ad_click", "ad_exposure", "ad_query", "ad_reward",
            "adunit_exposure", "app_background", "app_clear_data", "app_exception", "app_remove", "app_store_refund",
            "app_store_subscription_cancel", "app_store_subscription_convert", "app_store_subscription_renew",
            "app_upgrade", "app_update", "ga_campaign", "error", "first_open", "first_visit", "in_app_purchase",
            "notification_dismiss", "notification_foreground", "notification_open", "notification_receive", "os_update",
            "session_start", "session_start_with_rollout", "user_engagement", "ad_impression", "screen_view",
            oLozvFxuWWLvYN.WNjArbMDX, "firebase_campaign"
        )

        @JvmField
        val AD_IMPRESSION_EVENT_NAMES = arrayOf("ad_impression")

        // Short forms of EVENT_NAMES, in the same order.
        @JvmField
        val EVENT_NAME_ABBREVIATIONS = arrayOf(
            ruzz.gKtowoJYJYvJlIC, "_ac", "_xa", "_aq", "_ar", "_xu", "_ab", "_cd", "_ae",
            "_ui", "app_store_refund", "app_store_subscription_cancel", "app_store_subscription_convert",
            "app_store_subscription_renew", "_ug", "_au", "_cmp", "_err", "_f", "_v", kAGUyKeWtsqXf.IMTAG, "_nd", "_nf",
            KbtBya.kcJOyGZsMOM, "_nr", "_ou", "_s", "_ssr", "_e", "_ai", "_vs", rISJb.zMyoGZuGZ, "_cmp"
        )

        @JvmField
        val ECOMMERCE_EVENT_NAMES = arrayOf(
            "purchase", "refund", "add_payment_info", "add_shipping_info", "add_to_cart",
            "add_to_wishlist", "begin_checkout", "remove_from_cart", "select_item", "select_promotion", "view_cart",
            "view_item", "view_item_list", "view_promotion", "ecommerce_purchase", "purchase_refund",
            fHmKtNOyCZm.kTfisMPaKAUWOdo, "checkout_progress", "select_content", "view_search_results"
        )

        /** Joins the given arrays into one, failing if the total size overflows an int. */
        @JvmStatic
        @Throws(GeneralSecurityException::class)
        fun concat(vararg arrays: ByteArray): ByteArray {
            // The first pass only sums lengths, so the result is allocated once at its exact size;
            // an empty argument list yields an empty array.
            var index = 0
            var totalLength = 0
            var count: Int
            while (true) {
                count = arrays.size
                if (index >= count) {
                    break
                }
                val length = arrays[index].size
                // Checked before adding so the sum can never wrap: with 2,000,000,000 already
                // counted and a next length of 200,000,000, Int.MAX_VALUE - length is
                // 1,947,483,647, so the method throws before allocating.
                if (totalLength > Int.MAX_VALUE - length) {
                    throw GeneralSecurityException("exceeded size limit")
                }
                totalLength += length
                index++
            }
            val result = ByteArray(totalLength)
            var offset = 0
            // Reuses count from the first loop; arrays are copied in argument order, each starting
            // where the previous one ended.
            for (i in 0 until count) {
                val array = arrays[i]
                val length = array.size
                System.arraycopy(array, 0, result, offset, length)
                offset += length
            }
            return result
        }

        /** Decodes a two-byte UTF-8 sequence into [chars] at [index]. */
        @JvmStatic
        fun decodeTwoBytes(first: Byte, second: Byte, chars: CharArray, index: Int) {
            // As a signed byte, -62 is 0xC2, so the lead bytes 0xC0 and 0xC1 are rejected.
            // Example: "é" is C3 A9, giving (0x03 shl 6) or 0x29 = 0xE9.
            if (first < -62 || isNotTrailingByte(second)) {
                throw zzhr("Protocol message had invalid UTF-8.")
            }
            chars[index] = (((first.toInt() and 0x1f) shl 6) or (second.toInt() and 0x3f)).toChar()
        }

        @JvmStatic
        fun isOneByte(value: Byte): Boolean {
            // A non-negative signed byte is 0x00 to 0x7F, which UTF-8 encodes in a single byte.
            return value >= 0
        }

        /** XORs [length] bytes of [first] from [firstOffset] with [second] from [secondOffset]. */
        @JvmStatic
        fun xor(firstOffset: Int, secondOffset: Int, length: Int, first: ByteArray, second: ByteArray): ByteArray {
            // Bounds are tested as size - length < offset, so each source must hold length bytes
            // from its offset. For example, [0x0F] xor [0xF0] gives [0xFF].
            if (first.size - length < firstOffset || second.size - length < secondOffset) {
                throw IllegalArgumentException(KbtBya.QViUhMYlOXBM)
            }
            val result = ByteArray(length)
            for (i in 0 until length) {
                result[i] = (first[i + firstOffset].toInt() xor second[i + secondOffset].toInt()).toByte()
            }
            return result
        }

        @JvmStatic
        fun isNotTrailingByte(value: Byte): Boolean {
            // Continuation bytes 0x80 to 0xBF are -128 to -65 as signed bytes, so any value above
            // -65 cannot be one.
            return value > -65
        }

        /** Appends the object's simple class name and identity hash, or "null". */
        @JvmStatic
        fun appendIdentity(o: Any?, builder: StringBuilder) {
            // Anonymous and local classes have an empty simple name. The fallback keeps the binary
            // name after its last dot, turning "a.b.Foo$1" into "Foo$1".
            if (o == null) {
                builder.append("null")
            } else {
                var simpleName = o.javaClass.simpleName
                if (simpleName.length <= 0) {
                    simpleName = o.javaClass.name
                    var lastDot = simpleName.lastIndexOf('.')
                    if (lastDot > 0) {
                        lastDot++
                        simpleName = simpleName.substring(lastDot)
                    }
                }
                builder.append(simpleName)
                builder.append('{')
                builder.append(Integer.toHexString(System.identityHashCode(o)))
            }
        }


        @JvmStatic
        fun newProviderInstance(providerClass: Class<*>): Any {
            // Any failure is rethrown as ServiceConfigurationError with the class name and the
            // original exception as its cause. This covers a class of the wrong supertype, a
            // missing public no-argument constructor and a constructor that throws.
            try {
                return providerClass.asSubclass(yd.o_2::class.java).getConstructor().newInstance()
            } catch (e: Exception) {
                throw ServiceConfigurationError(
                    android.support.v4.media.a_2.e("Provider ").append(providerClass.name)
                        .append(" could not be instantiated.").toString(), e
                )
            }
        }


        @JvmStatic
        fun isFromSource(event: MotionEvent, source: Int): Boolean {
            // Requires every bit of source to be set, not just one, so a multi-bit source mask
            // matches only events that carry all of those bits.
            return (event.source and source) == source
        }


        @JvmStatic
        fun checkFrame(frame: he.d_2) {
        }


        /** Scrambles the bits of a hash code. */
        @JvmStatic
        fun smear(hashCode: Int): Int {
            // Each product is computed as a Long and then cut to Int, keeping its low 32 bits,
            // which equals wrapping Int multiplication. smear(0) is 0.
            return (Integer.rotateLeft((hashCode * -862048943L).toInt(), 15) * 461845907L).toInt()
        }

        /** Parses serialized key parameters, falling back to a generic holder when no parser is registered. */
        @JvmStatic
        fun parseParameters(bytes: ByteArray): z72 {
            // A parse failure surfaces as GeneralSecurityException, and so does a type URL
            // containing any character outside '!' to '~' (0x21 to 0x7E), such as a space or a
            // non-ASCII letter.
            val template: xg2
            try {
                template = xg2.A(bytes, qj2.c)
            } catch (e: IOException) {
                throw GeneralSecurityException("Failed to parse proto", e)
            }
            val registry = sc2.b
            val typeUrl = template.D()
            val ignoredMarker = rd2.a
            val typeUrlBytes = ByteArray(typeUrl.length)
            for (i in 0 until typeUrl.length) {
                val charAt = typeUrl[i]
                if (charAt < '!' || charAt > '~') {
                    val message = "Not a printable ASCII character: $charAt"
                    throw GeneralSecurityException(message)
                }
                typeUrlBytes[i] = charAt.code.toByte()
            }
            val typeUrlKey = oi2.a(typeUrlBytes)
            val serialization = id2(template, typeUrlKey)
            val parsers = registry.a.get() as qd2
            val parserKey = od2(id2::class.java, typeUrlKey)
            val parameters: z72
            // When no parser is registered for this (id2, type URL) key, the serialization is
            // wrapped as-is in lc2 instead of failing. Otherwise the registry's current map is
            // read again and its parser is applied.
            if (!parsers.d.containsKey(parserKey)) {
                parameters = lc2(serialization)
            } else {
                val currentParsers = registry.a.get() as qd2
                val currentKey = od2(id2::class.java, typeUrlKey)
                if (!currentParsers.d.containsKey(currentKey)) {
                    val message = androidx.activity.result.d_2.j(
                        "No Parameters Parser for requested key type ",
                        currentKey.toString(), " available"
                    )
                    throw GeneralSecurityException(message)
                }
                parameters = (currentParsers.d.get(currentKey) as vc2).a(serialization)
            }
            return parameters
        }

        /** Returns the effective ad unit id of the first entry whose patterns include but don't exclude [adUnitId]. */
        @JvmStatic
        fun findEffectiveAdUnitId(config: JSONObject?, adUnitId: String?, key: String?): String {
            // Returns "" when config is null, the key is absent, no entry matches, or the matching
            // entry lacks "effective_ad_unit_id". An entry without "including" never matches,
            // while one without "excluding" excludes nothing.
            if (config != null) {
                val entries = config.optJSONArray(key)
                if (entries != null) {
                    for (i in 0 until entries.length()) {
                        val entry = entries.optJSONObject(i)
                        if (entry != null) {
                            val including = entry.optJSONArray("including")
                            val excluding = entry.optJSONArray("excluding")
                            if (matchesAnyRegex(including, adUnitId) && !matchesAnyRegex(excluding, adUnitId)) {
                                return entry.optString("effective_ad_unit_id", "")
                            }
                        }
                    }
                }
            }
            return ""
        }

        /** Decodes a four-byte UTF-8 sequence into a surrogate pair at [index]. */
        @JvmStatic
        @Throws(zzhr::class)
        fun decodeFourBytes(first: Byte, second: Byte, third: Byte, fourth: Byte, chars: CharArray, index: Int) {
            // Rejects overlong forms and code points above U+10FFFF in one test. With lead 0xF0,
            // first shl 28 is 0, and second 0x80 to 0x8F makes the sum negative. With lead 0xF4,
            // that term is 0x40000000, and second 0x90 or above pushes bit 30.
            if (isNotTrailingByte(second) || ((second + 112 + (first.toInt() shl 28)) shr 30) != 0
                || isNotTrailingByte(third) || isNotTrailingByte(fourth)
            ) {
                throw zzhr("Protocol message had invalid UTF-8.")
            }
            val codePoint = ((first.toInt() and 7) shl 18) or ((second.toInt() and 0x3f) shl 12) or
                    ((third.toInt() and 0x3f) shl 6) or (fourth.toInt() and 0x3f)
            // Splits the code point into a surrogate pair. For U+1F600, 0x7D + 55232 gives 0xD83D
            // and 0x200 + 56320 gives 0xDE00.
            chars[index] = ((codePoint ushr 10) + 55232).toChar()
            chars[index + 1] = ((codePoint and 0x3ff) + 56320).toChar()
        }

        @JvmStatic
        fun xorBuffers(output: ByteBuffer, first: ByteBuffer, second: ByteBuffer, length: Int) {
            // Every buffer is checked before any byte moves, so bad input writes nothing; each
            // call advances all three buffer positions by length.
            if (length < 0 || first.remaining() < length || second.remaining() < length || output.remaining() < length) {
                throw IllegalArgumentException("That combination of buffers, offsets and length to xor result in out-of-bond accesses.")
            }
            for (i in 0 until length) {
                output.put((first.get().toInt() xor second.get().toInt()).toByte())
            }
        }

        @JvmStatic
        fun compareAndSet(
            updater: AtomicReferenceFieldUpdater<Any?, Any?>,
            target: Any?,
            expected: Any?,
            update: Any?
        ): Boolean {
            // The loop retries while the field still holds expected after a failed swap, so a
            // compareAndSet that fails without a real change is retried. It returns false only
            // once the field holds a different reference, compared by identity.
            while (true) {
                val swapped: Boolean
                if (updater.compareAndSet(target, expected, update)) {
                    swapped = true
                } else {
                    if (updater.get(target) === expected) {
                        continue
                    }
                    swapped = false
                }
                if (swapped) {
                    return true
                }
                if (updater.get(target) !== expected) {
                    return false
                }
            }
        }

        /** Maps a zero-based ordinal to its value in 1..6, defaulting to 1. */
        @JvmStatic
        fun fromOrdinal(ordinal: Int): Int {
            // Ordinals 0 to 5 map to 1 to 6; any other ordinal, such as -1 or 7, falls through to
            // 1.
            val values = intArrayOf(1, 2, 3, 4, 5, 6)
            for (i in 0 until 6) {
                val value = values[i]
                val valueOrdinal = value - 1
                if (value == 0) {
                    throw NullPointerException()
                }
                if (valueOrdinal == ordinal) {
                    return value
                }
            }
            return 1
        }

        /** Returns the frame size in bytes for an MPEG audio frame header, or -1 if the header is invalid. */
        @JvmStatic
        fun getMpegFrameSize(header: Int): Int {
            // Requires the top 11 bits (the frame sync) to be set. The version field gives 3 for
            // MPEG-1, 2 for MPEG-2 and 0 for MPEG-2.5, with 1 rejected; the layer field gives 3
            // for Layer I, 2 for Layer II and 1 for Layer III, with 0 rejected.
            if ((header and 0x1fffff.inv()) == -2097152) {
                val version = (header ushr 19) and 3
                if (version != 1) {
                    val layer = (header ushr 17) and 3
                    if (layer != 0) {
                        val bitrateIndex = (header ushr 12) and 0xf
                        if (bitrateIndex != 0 && bitrateIndex != 15) {
                            val sampleRateIndex = (header ushr 10) and 3
                            if (sampleRateIndex != 3) {
                                val tableIndex = bitrateIndex - 1
                                var sampleRate = MPEG_SAMPLE_RATES[sampleRateIndex]
                                if (version == 2) {
                                    sampleRate /= 2
                                } else if (version == 0) {
                                    sampleRate /= 4
                                }
                                val padding = (header ushr 9) and 1
                                if (layer == 3) {
                                    return ((if (version == 3) BITRATE_V1_L1[tableIndex] else BITRATE_V2_L1[tableIndex])
                                            * 12 / sampleRate + padding) * 4
                                }
                                val bitrate: Int
                                if (version == 3) {
                                    if (layer == 2) {
                                        bitrate = BITRATE_V1_L2[tableIndex]
                                    } else {
                                        bitrate = BITRATE_V1_L3[tableIndex]
                                    }
                                } else {
                                    bitrate = BITRATE_V2_L2_L3[tableIndex]
                                }
                                // Layers II and III pass their bitrate, sample rate and padding to
                                // n1.b with coefficient 144, except MPEG-2/2.5 Layer III, which
                                // uses 72. MPEG-1 passes the bitrate and 144 in the opposite
                                // argument order.
                                if (version == 3) {
                                    return n1.b(bitrate, 144, sampleRate, padding)
                                }
                                return n1.b(if (layer == 1) 72 else 144, bitrate, sampleRate, padding)
                            }
                        }
                    }
                }
            }
            return -1
        }

        @JvmStatic
        fun smearedHashCode(o: Any?): Int {
            // A null object hashes as 0, so it smears to 0.
            return smear(o?.hashCode() ?: 0)
        }

        /** Decodes a three-byte UTF-8 sequence into [chars] at [index]. */
        @JvmStatic
        fun decodeThreeBytes(first: Byte, second: Byte, third: Byte, chars: CharArray, index: Int) {
            // Also rejects E0 followed by a byte below 0xA0 (overlong) and ED followed by 0xA0 or
            // above (UTF-16 surrogates). Example: "€" is E2 82 AC, giving 0x2000 or 0x80 or 0x2C =
            // 0x20AC.
            if (!isNotTrailingByte(second)
                && !(first.toInt() == -32 && second < -96)
                && !(first.toInt() == -19 && second >= -96)
                && !isNotTrailingByte(third)
            ) {
                chars[index] = (((first.toInt() and 0xf) shl 12) or ((second.toInt() and 0x3f) shl 6) or
                        (third.toInt() and 0x3f)).toChar()
                return
            }
            throw zzhr("Protocol message had invalid UTF-8.")
        }

        @JvmStatic
        fun matchesAnyRegex(patterns: JSONArray?, value: String?): Boolean {
            // Each pattern is compiled on every call. lookingAt anchors only at the start, so
            // "ca-app" matches "ca-app-pub-1".
            if (patterns != null && value != null) {
                for (i in 0 until patterns.length()) {
                    val pattern = patterns.optString(i)
                    try {
                        val caseInsensitiveFlag = tl.m9
                        // A runtime flag picks flag value 2, Pattern.CASE_INSENSITIVE, over plain
                        // compilation.
                        if ((if (zzba.zzc().a(caseInsensitiveFlag) as Boolean) Pattern.compile(pattern, 2)
                            else Pattern.compile(pattern)).matcher(value).lookingAt()
                        ) {
                            return true
                        }
                    } catch (e: PatternSyntaxException) {
                        // An invalid pattern is reported and skipped, and the remaining patterns
                        // are still tried.
                        zzt.zzo().f("RtbAdapterMap.hasAtleastOneRegexMatch", e)
                    }
                }
            }
            return false
        }
    }

    /**
     * Paired with b, which reports every class as unsupported, so this is not expected to run.
     */
    override fun a(c: Class<*>?): v5_2 {
        throw IllegalStateException("This should never be called.")
    }

    override fun b(c: Class<*>?): Boolean {
        return false
    }

    override fun c(reader: i3.c_2, scale: Float): Any {
        // Math.round on a Float returns an Int, e.g. 2.4 * 1.5 = 3.6 gives 4.
        return Math.round(h3.o_2.d(reader) * scale)
    }

    /**
     * Ignores both arguments and builds a fresh two-element array on each call.
     */
    override fun d(uri: Uri?, map: Map<*, *>?): Array<r0_2> {
        val ignoredVersion = u0_2.a
        val ignoredFlag = za0.S
        return arrayOf<r0_2>(f8.w5_2(), t4_2())
    }

    override fun g(task: v8.g): Any? {
        // A failed task is only logged with its exception; the result is null either way.
        if (!task.m()) {
            Log.e("FirebaseCrashlytics", "Error fetching settings.", task.i())
        }
        return null
    }

    @Throws(GeneralSecurityException::class)
    override fun h(key: z72): id2 {
        val parameters = key as t92
        val ignoredSerializer = v92.a
        val keyTemplate = xg2.x()
        keyTemplate.j("type.googleapis.com/google.crypto.tink.AesGcmKey")
        val keyFormat = eg2.z()
        val keySize = parameters.a
        keyFormat.h()
        eg2.C(keyFormat.x as eg2, keySize)
        keyTemplate.k((keyFormat.f() as eg2).a())
        val variant = parameters.b
        val outputPrefix: qh2
        if (s92.b == variant) {
            outputPrefix = qh2.TINK
        } else if (s92.c == variant) {
            outputPrefix = qh2.CRUNCHY
        } else {
            if (s92.d != variant) {
                throw GeneralSecurityException("Unable to serialize variant: $variant")
            }
            outputPrefix = qh2.RAW
        }
        keyTemplate.i(outputPrefix)
        return id2.a(keyTemplate.f() as xg2)
    }

    override fun j(): Any {
        // Returns a new empty list on each call, so callers never share it.
        return ArrayList<Any?>()
    }

    override fun onUserEarnedReward(item: RewardItem) {}

    override fun zza_4(): Any? {
        val flags = h1_2.a_5
        return y9_2.x.zza().zzo()
    }

    @Throws(JSONException::class)
    override fun zza_3(o: Any?): Any? {
        val signals = o as JSONObject
        zze.zza("Ad request signals:")
        zze.zza(signals.toString(2))
        return signals
    }

    override fun zza(o: Any?) {
        (o as lp0).zzg()
    }
}
