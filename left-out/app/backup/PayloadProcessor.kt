// Library part of app/backup/PayloadProcessor.kt: modes 1, 2 and 4 (an ads hash Base64 buffer,
// an ExoPlayer MPEG-PS seeker, a consent-state copier) moved aside; mode 0 (the drawing background
// list) stays in src/main/java/app/backup/PayloadProcessor.kt.
package app.backup

import android.util.Base64OutputStream
import f8.b70
import f8.o7_2
import f8.p7_2
import f8.rz1
import f8.ty1
import f8.vt1
import java.io.ByteArrayOutputStream
import java.io.IOException
import n8.y3_2

/**
 * Behaviour depends on the constructor: mode 1 fills primary and secondary for b and zzb, mode 2
 * for toString, and mode 4 for a, so a method used in the wrong mode fails on its cast.
 */
class PayloadProcessor : f8.g0_2, n8.z_2 {
    val mode: Int
    var primary: Any? = null
    var secondary: Any? = null

    constructor(mode: Int) {
        this.mode = mode
        when (mode) {
            2 -> {
                primary = ByteArrayOutputStream(4096)
                // Flags 10 combine Base64.URL_SAFE (8) and Base64.NO_WRAP (2), so the text has no
                // line breaks and uses - and _ in place of + and /.
                secondary = Base64OutputStream(primary as ByteArrayOutputStream, 10)
            }

            3 -> {}

        }
    }

    constructor(adjuster: ty1) {
        this.mode = 1
        this.primary = adjuster
        this.secondary = vt1()
    }

    constructor(source: y3_2, key: String) {
        this.mode = 4
        this.primary = source
        this.secondary = key
    }

    override fun a(value: n8.n_2?): y3_2 {
        // The value is set and the key marked true on what primary's a() returns, not on primary
        // itself.
        val copy = (primary as y3_2).a()
        val key = secondary as String
        copy.e(key, value)
        copy.d.put(key, true)
        return copy
    }

    // Scans the peeked bytes for pack headers and compares their SCR timestamps with the target time.
    override fun b(input: f8.j0_2, targetTimeUs: Long): f8.f0_2 {
        val start = input.d
        // At most 20000 bytes are peeked, so with 50000 bytes left only the first 20000 are
        // scanned.
        val length = Math.min(20000L, input.c - start).toInt()
        (secondary as vt1).b(length)
        input.f((secondary as vt1).a, 0, length, false)

        var lastPackEnd = -1
        var lastScrPosition = -1
        var lastScrTimeUs = TIME_UNSET
        while (true) {
            val buffer = secondary as vt1
            val limit = buffer.c
            val position = buffer.b
            // With fewer than 4 bytes left no start code fits; the result carries the last SCR
            // time and the offset past its pack, or f0_2.d if no SCR was found.
            if (limit - position < 4) {
                return if (lastScrTimeUs != TIME_UNSET) f8.f0_2(-2, lastScrTimeUs, start + lastPackEnd) else f8.f0_2.d
            }
            // Any word other than 442 advances the scan by one byte, so start codes at any
            // alignment are found.
            if (o7_2.d(position, buffer.a) != 442) {
                buffer.f(1)
                continue
            }
            buffer.f(4)
            val scr = p7_2.a(buffer)
            if (scr != TIME_UNSET) {
                val scrTimeUs = (primary as ty1).b(scr)
                // The first SCR past the target ends the search: with no earlier SCR the result
                // holds -1 and this time, otherwise it points at the previous SCR's position.
                if (scrTimeUs > targetTimeUs) {
                    if (lastScrTimeUs == TIME_UNSET) {
                        return f8.f0_2(-1, scrTimeUs, start)
                    }
                    return f8.f0_2.a(start + lastScrPosition)
                }
                // An SCR within 100000 µs below the target is close enough: with target 5000000
                // and scrTimeUs 4950000 the current position is returned.
                if (100000L + scrTimeUs > targetTimeUs) {
                    return f8.f0_2.a(start + buffer.b)
                }
                lastScrPosition = buffer.b
                lastScrTimeUs = scrTimeUs
            }
            val end = buffer.c
            run skipHeaders@{
                if (end - buffer.b < 10) {
                    buffer.e(end)
                    return@skipHeaders
                }
                buffer.f(9)
                // The low three bits give the stuffing length, so a byte of 0xFB skips 3 bytes.
                val stuffingLength = buffer.l() and 7
                if (buffer.c - buffer.b < stuffingLength) {
                    buffer.e(end)
                    return@skipHeaders
                }
                buffer.f(stuffingLength)
                if (buffer.c - buffer.b < 4) {
                    buffer.e(end)
                    return@skipHeaders
                }
                if (o7_2.d(buffer.b, buffer.a) == 443) {
                    buffer.f(4)
                    val headerLength = buffer.o()
                    if (buffer.c - buffer.b < headerLength) {
                        buffer.e(end)
                        return@skipHeaders
                    }
                    buffer.f(headerLength)
                }
                while (true) {
                    if (buffer.c - buffer.b < 4) {
                        break
                    }
                    val nextCode = o7_2.d(buffer.b, buffer.a)
                    // Packets are skipped while the next word's top three bytes are 00 00 01 and
                    // it is neither 442 nor 441; a truncated packet clamps the position to the
                    // limit.
                    if (nextCode == 442 || nextCode == 441 || nextCode ushr 8 != 1) {
                        break
                    }
                    buffer.f(4)
                    if (buffer.c - buffer.b < 2) {
                        buffer.e(end)
                        break
                    }
                    val packetLength = buffer.o()
                    buffer.e(Math.min(buffer.c, buffer.b + packetLength))
                }
            }
            lastPackEnd = buffer.b
        }
    }

    override fun toString(): String {
        return when (mode) {
            2 -> {
                try {
                    (secondary as Base64OutputStream).close()
                } catch (e: IOException) {
                    b70.zzh("HashManager: Unable to convert to Base64.", e)
                }
                val result: String = try {
                    (primary as ByteArrayOutputStream).close()
                    (primary as ByteArrayOutputStream).toString()
                } catch (e: IOException) {
                    b70.zzh("HashManager: Unable to convert to Base64.", e)
                    ""
                } finally {
                    // Both fields are cleared in finally, so in mode 2 toString yields the text
                    // once and a later call fails on its cast.
                    primary = null
                    secondary = null
                }
                result
            }

            else -> super.toString()
        }
    }

    override fun zzb() {
        val empty = rz1.f
        (secondary as vt1).c(0, empty)
    }

    companion object {
        /**
         * Long.MIN_VALUE + 1, marking that no SCR time has been seen yet.
         */
        private const val TIME_UNSET = -9223372036854775807L
    }
}
