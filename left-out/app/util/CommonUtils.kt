/*
 * Collects unrelated helpers in one class. The instance methods implement many small interfaces:
 * one writes GIF data to a file, two parse HMAC and AES-CTR-HMAC key protos, and the rest return
 * fixed values or do nothing. The companion holds shared instances, styleable attribute arrays and
 * static utilities. These cover byte escaping, AVC/HEVC codec strings, SEI/CEA caption extraction,
 * stream copying and skipping, surrogate pairs, XML attribute lookup and a sorted name tree
 * builder. parseSeiMessages hands matching payloads to parseCeaPayload, and isSurrogatePairAt
 * checks the precondition of codePointAt; the other helpers are independent, keep no state between
 * calls and need no call order.
 */
package app.util

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.os.Looper
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.widget.ImageView
import androidx.lifecycle.m0
import com.lannero.diary.fragment.Export.Zmzh.OTKD
import com.lannero.diary.receiver.AlarmReceiver
import com.lannero.diary.receiver.ProTimedAlarmReceiver
import com.lannero.diary.receiver.QuotesReceiver
import com.bumptech.glide.load.data.xk.xrQrLLZZpCZvUQ
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.internal.client.zzdq
import com.google.android.gms.ads.internal.client.zzq
import com.google.android.gms.ads.internal.util.zzbd
import com.google.android.gms.internal.ads.zzgwy
import df.b_2
import df.x_2
import ed.a0_2
import ed.g0_2
import ed.h1_2
import ed.o1_2
import ed.r2_2
import ed.s0_2
import ed.t1_2
import ed.v2_2
import f0.g
import f0.r_2
import f8.b70
import f8.bw2
import f8.cw
import f8.d11
import f8.dc2
import f8.ej2
import f8.eo1
import f8.fo0
import f8.fp1
import f8.hd2
import f8.i11
import f8.id2
import f8.j0_2
import f8.j1
import f8.j6_2
import f8.jr0
import f8.js
import f8.k1_2
import f8.ke2
import f8.l0_2
import f8.l10
import f8.le2
import f8.lf2
import f8.md2
import f8.o82
import f8.oi0
import f8.ok0
import f8.p1_2
import f8.q70
import f8.qc_2
import f8.qf0
import f8.qj2
import f8.r0_2
import f8.rg2
import f8.u82
import f8.uc2
import f8.uq1
import f8.vd0
import f8.vt1
import f8.wc2
import f8.we2
import f8.x82
import f8.y82
import f8.yb2
import f8.z72
import h3.q_2
import i3.c_2
import java.io.CharConversionException
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.Constructor
import java.security.GeneralSecurityException
import java.util.Arrays
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import java.util.Objects
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicReference
import journal.notebook.memoir.write.diary.R
import shared.strings.rISJb
import m7.Uj.ATZkPpbhki
import m8.f1_2
import oe.l_2
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import q4.j_2
import ra.v_2
import app.metrics.t2_2
import w7.n_2
import x2.i_2
import xe.e_2
import xe.h0_2
import xe.p0_2

/**
 * Each override serves its own interface and does not depend on the others. Most return a constant
 * or do nothing. A few cast their argument to a concrete type, so a caller passing another type
 * gets a ClassCastException. The class declares no fields, so every instance, including the seven
 * in the companion, behaves identically.
 */
open class CommonUtils() : j_2, j6_2, f1_2, b_2, l0_2, l10, q70, zzbd, jr0,
    ok0, v8.a_2, dc2, uc2, bw2 {

    /**
     * The argument is discarded, so CommonUtils(0) and CommonUtils() produce equivalent objects.
     */
    constructor(@Suppress("UNUSED_PARAMETER") variant: Int) : this()

    override fun a(x: Long) {
    }

    override fun b(n: String?, e: Throwable?) {
    }

    override fun c(options: q4.g): q4.c_2 {
        // Returns the same SOURCE constant whatever options are passed.
        return q4.c_2.SOURCE
    }

    override fun d(
        data: Any,
        file: File,
        options: q4.g,
    ): Boolean {
        // data must wrap a d5.c_2 drawable, or the casts throw ClassCastException.
        val drawable = (data as s4.v_2<*>).get() as d5.c_2
        val success: Boolean
        success = try {
            // asReadOnlyBuffer gives a view with its own position and limit over the same bytes.
            // Writing the file therefore does not move the drawable's own buffer position.
            l5.a_2.d(drawable.q.a.a.data.asReadOnlyBuffer(), file)
            true
        } catch (e: IOException) {
            // An IOException is reported only through the false return. The warning is logged only
            // when the GifEncoder tag is loggable at WARN, so nothing is rethrown.
            if (Log.isLoggable("GifEncoder", Log.WARN)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
            }
            false
        }
        return success
    }

    override fun e(n: id2): z72 {
        @Suppress("UNUSED_VARIABLE")
        val parser: yb2 = we2.a
        // A wrong type URL raises IllegalArgumentException rather than GeneralSecurityException,
        // so callers see two exception types for bad input.
        if (n.b.D() != "type.googleapis.com/google.crypto.tink.HmacKey") {
            throw IllegalArgumentException(
                "Wrong type URL in call to HmacProtoSerialization.parseParameters: " +
                        n.b.D().toString()
            )
        }
        val format: rg2
        try {
            // Proto bytes that fail to parse are rethrown as GeneralSecurityException with the
            // parse error as cause.
            format = rg2.C(n.b.C(), qj2.c)
        } catch (e: zzgwy) {
            throw GeneralSecurityException("Parsing HmacParameters failed: ", e)
        }
        // Only version 0 is accepted; any other number is named in the exception message.
        if (format.y() != 0) {
            throw GeneralSecurityException("Parsing HmacParameters failed: unknown Version " + format.y())
        }
        // Copies format.x() and the nested D() fields into the builder. It converts the D().y()
        // enum through we2.b and the prefix value n.b.B() through we2.a before building the
        // result.
        val builder = cw()
        builder.b(format.x())
        builder.c(format.D().x())
        builder.y = we2.b.a(format.D().y()) as ke2
        builder.z = we2.a.a(n.b.B()) as le2
        return builder.d()
    }

    override fun f(
        call: df.a0_2?,
        response: x_2,
    ) {
    }

    override fun g(n: v8.g): Any? {
        return n.m()
    }

    override fun h(e: j0_2): Long {
        // Always -1L, whatever entry is passed.
        return -1L
    }

    @Throws(GeneralSecurityException::class)
    override fun i(
        n: md2,
    ): af.a_2 {
        // n must be an hd2, or the cast throws ClassCastException before any check runs.
        val serialization = n as hd2
        @Suppress("UNUSED_VARIABLE")
        val parser: wc2 = y82.a
        // As in e, a type URL mismatch throws IllegalArgumentException, while the version and
        // parse failures below throw GeneralSecurityException.
        if (serialization.a != "type.googleapis.com/google.crypto.tink.AesCtrHmacAeadKey") {
            throw IllegalArgumentException("Wrong type URL in call to AesCtrHmacAeadProtoSerialization.parseKey")
        }
        try {
            val key = lf2.A(serialization.c, qj2.c)
            // The outer key and both nested keys B() and C() must each report version 0. The first
            // one that does not aborts the parse.
            if (key.x() != 0) {
                throw GeneralSecurityException("Only version 0 keys are accepted")
            }
            if (key.B().x() != 0) {
                throw GeneralSecurityException(OTKD.DMe)
            }
            if (key.C().x() != 0) {
                throw GeneralSecurityException(ATZkPpbhki.wiEVoRe)
            }
            // Parameters take the byte lengths of both nested key values and the two x() fields of
            // the nested C() parts. They also take the C().C().y() enum and the serialization's e
            // value, each mapped through y82.
            val parametersBuilder = u82()
            parametersBuilder.a(key.B().D().g())
            parametersBuilder.b(key.C().D().g())
            parametersBuilder.c(key.B().C().x())
            parametersBuilder.d(key.C().C().x())
            parametersBuilder.e = y82.a(key.C().C().y())
            parametersBuilder.f = y82.b(serialization.e)
            val parameters: x82 = parametersBuilder.e()
            // The key combines those parameters with copies of both nested key byte strings and
            // serialization.f.
            val keyBuilder = o82()
            keyBuilder.a = parameters
            keyBuilder.b = qc_2.d(key.B().D().b())
            keyBuilder.c = qc_2.d(key.C().D().b())
            keyBuilder.d = serialization.f
            return keyBuilder.a()
        } catch (e: zzgwy) {
            throw GeneralSecurityException("Parsing AesCtrHmacAeadKey failed")
        }
    }

    override fun j(e: Throwable?, s: String?, f: Float) {
    }

    /**
     * Always null.
     */
    override fun zza_3(): zzdq? = null

    override fun zza_4(): Any {
        // Returns a new m8.c_2 on every call; no instance is shared.
        return m8.c_2()
    }

    @Throws(ClassNotFoundException::class, NoSuchMethodException::class)
    override fun zza_5(): Constructor<*> {
        // Loads the named class and checks that it extends r0_2, then returns its public
        // no-argument constructor. A missing class throws ClassNotFoundException, a class that is
        // not a subclass throws ClassCastException from asSubclass, and one without that
        // constructor throws NoSuchMethodException.
        return Class.forName(xrQrLLZZpCZvUQ.UFx)
            .asSubclass(r0_2::class.java).getConstructor()
    }

    override fun zza() {
    }

    override fun zza(obj: Any) {
        // obj must be an fo0; any other type throws ClassCastException.
        val listener = obj as fo0
        listener.zzb()
    }

    override fun zze(): k1_2 {
        // Returns a new j1 built from Long.MIN_VALUE + 1 and 0 on every call.
        return j1(-9223372036854775807L, 0L)
    }

    companion object {

        /**
         * Styleable arrays map positions to attributes: TypedArray results are read by index into
         * the array passed in. Reordering or inserting entries therefore shifts every index read
         * from them.
         */
        @JvmField
        val elevationAttrs = intArrayOf(R.attr.elevation)

        /**
         * These seven CommonUtils fields are distinct objects, so reference comparisons between
         * them fail even though they behave alike.
         */
        @JvmField
        val instance = CommonUtils()

        @JvmField
        val defaultFactory: js = js(0)

        @JvmField
        val defaultHandler = oi0()

        @JvmField
        val defaultInstance = CommonUtils()

        @JvmField
        val defaultProvider = vd0(1)

        @JvmField
        val defaultCallback = d11(0)

        /** The NAL unit start code. */
        @JvmField
        val nalStartCode = byteArrayOf(0, 0, 0, 1)

        @JvmField
        val chromaFormatNames: Array<String> = arrayOf(
            "", "A", "B", "C"
        )

        @JvmField
        val sharedInstance = CommonUtils()

        @JvmField
        val defaultListener = qf0(2)

        @JvmField
        val defaultSupplier = i11(1)

        @JvmField
        val commonInstance = CommonUtils()

        @JvmField
        val staticInstance = CommonUtils()

        @JvmField
        val globalInstance = CommonUtils()

        @JvmField
        val singleInstance = CommonUtils()

        // Styleable attribute sets of the preference widgets.
        @JvmField
        val checkBoxPreferenceAttrs = intArrayOf(
            android.R.attr.summaryOn, android.R.attr.summaryOff,
            android.R.attr.disableDependentsState, R.attr.disableDependentsState,
            R.attr.summaryOff, R.attr.summaryOn
        )

        @JvmField
        val dialogPreferenceAttrs = intArrayOf(
            android.R.attr.dialogTitle, android.R.attr.dialogMessage, android.R.attr.dialogIcon,
            android.R.attr.positiveButtonText, android.R.attr.negativeButtonText, android.R.attr.dialogLayout,
            R.attr.dialogIcon,
            R.attr.dialogLayout,
            R.attr.dialogMessage,
            R.attr.dialogTitle,
            R.attr.negativeButtonText,
            R.attr.positiveButtonText
        )

        @JvmField
        val editTextPreferenceAttrs = intArrayOf(R.attr.useSimpleSummaryProvider)

        @JvmField
        val listPreferenceAttrs = intArrayOf(
            android.R.attr.entries, android.R.attr.entryValues,
            R.attr.entries, R.attr.entryValues,
            R.attr.useSimpleSummaryProvider
        )

        @JvmField
        val multiSelectListPreferenceAttrs = intArrayOf(
            android.R.attr.entries, android.R.attr.entryValues,
            R.attr.entries, R.attr.entryValues
        )

        @JvmField
        val preferenceAttrs = intArrayOf(
            android.R.attr.icon, android.R.attr.persistent, android.R.attr.enabled,
            android.R.attr.layout, android.R.attr.title, android.R.attr.selectable, android.R.attr.key,
            android.R.attr.summary, android.R.attr.order, android.R.attr.widgetLayout, android.R.attr.dependency,
            android.R.attr.defaultValue, android.R.attr.shouldDisableView, android.R.attr.fragment,
            android.R.attr.singleLineTitle, android.R.attr.iconSpaceReserved,
            R.attr.allowDividerAbove,
            R.attr.allowDividerBelow,
            R.attr.defaultValue,
            R.attr.dependency,
            R.attr.enableCopying,
            R.attr.enabled, R.attr.fragment,
            R.attr.icon,
            R.attr.iconSpaceReserved,
            R.attr.isPreferenceVisible,
            R.attr.key, R.attr.layout,
            R.attr.order, R.attr.persistent,
            R.attr.selectable,
            R.attr.shouldDisableView,
            R.attr.singleLineTitle,
            R.attr.summary, R.attr.title,
            R.attr.widgetLayout
        )

        @JvmField
        val preferenceGroupAttrs = intArrayOf(
            android.R.attr.orderingFromXml,
            R.attr.initialExpandedChildrenCount,
            R.attr.orderingFromXml
        )

        @JvmField
        val preferenceImageViewAttrs = intArrayOf(
            android.R.attr.maxWidth, android.R.attr.maxHeight,
            R.attr.maxHeight, R.attr.maxWidth
        )

        @JvmField
        val seekBarPreferenceAttrs = intArrayOf(
            android.R.attr.layout, android.R.attr.max,
            R.attr.adjustable, R.attr.min,
            R.attr.seekBarIncrement,
            R.attr.showSeekBarValue,
            R.attr.updatesContinuously
        )

        @JvmField
        val switchPreferenceAttrs = intArrayOf(
            android.R.attr.summaryOn, android.R.attr.summaryOff,
            android.R.attr.disableDependentsState, android.R.attr.switchTextOn, android.R.attr.switchTextOff,
            R.attr.disableDependentsState,
            R.attr.summaryOff, R.attr.summaryOn,
            R.attr.switchTextOff,
            R.attr.switchTextOn
        )

        @JvmField
        val switchPreferenceCompatAttrs = intArrayOf(
            android.R.attr.summaryOn, android.R.attr.summaryOff,
            android.R.attr.disableDependentsState, android.R.attr.switchTextOn, android.R.attr.switchTextOff,
            R.attr.disableDependentsState,
            R.attr.summaryOff, R.attr.summaryOn,
            R.attr.switchTextOff,
            R.attr.switchTextOn
        )

        /**
         * Throws an [IllegalArgumentException] if the argument is negative or zero.
         */
        @JvmStatic
        fun requirePositive(name: String?, value: Int) {
            // A null name still formats, giving the message "null may not be negative or zero".
            if (value <= 0) {
                throw IllegalArgumentException("$name may not be negative or zero")
            }
        }

        @JvmStatic
        @Throws(CharConversionException::class)
        fun throwUnsupportedUcs4Endianness(endianness: String?) {
            // Always throws; it never returns normally.
            throw CharConversionException("Unsupported UCS-4 endianness ($endianness) detected")
        }

        @JvmStatic
        fun skipFully(input: InputStream, amount: Int) {
            var remainingAmount = amount
            // A zero or negative amount skips nothing. The loop asks again for whatever the last
            // skip left, so skips of 4 then 6 bytes cover an amount of 10.
            while (remainingAmount > 0) {
                val skipped = input.skip(remainingAmount.toLong())
                // A skip of 0 or less ends the loop silently, so the method may skip fewer bytes
                // than asked, with no error.
                if (skipped <= 0) {
                    break
                }
                remainingAmount = (remainingAmount - skipped).toInt()
            }
        }

        /**
         * Builds a name tree from the given map, sorted by name, with at most 64 entries per node.
         *
         * @param otherHashes The names and their values.
         * @return The root of the resulting tree, or null if the map is empty.
         */
        @JvmStatic
        fun buildHashTree(otherHashes: HashMap<*, *>, dig: v2_2): s0_2? {
            // An empty map gives null rather than an empty node.
            val numberOfHashes = otherHashes.size
            if (numberOfHashes == 0) {
                return null
            }
            val digestHexas = arrayOfNulls<String>(otherHashes.size)
            // Every key must be a String, or the cast throws ClassCastException.
            digestHexas.indices.forEach { i ->
                digestHexas[i] = otherHashes.keys.toTypedArray()[i] as String
            }
            // Names are sorted in natural String order. That order is what makes the first/last
            // pairs stored in each node meaningful as range bounds.
            Arrays.sort(digestHexas)
            // Up to 64 names, the root itself carries the interleaved name/value list under R2,
            // with no range bounds; exactly 64 still takes this path.
            if (digestHexas.size <= 64) {
                // All names fit into a single node.
                val s0Root = s0_2()
                val otherHashesSequence = g0_2()
                for (i in digestHexas.indices) {
                    otherHashesSequence.s(r2_2(digestHexas[i]!!, null))
                    // A name whose value is null adds a null entry right after its name, keeping
                    // the list paired.
                    otherHashesSequence.s(otherHashes[digestHexas[i]] as t1_2?)
                }
                s0Root.x(o1_2.R2, otherHashesSequence)
                return s0Root
            }

            // Build the leaf nodes.
            var previousLevelAmount = (digestHexas.size + 64 - 1) / 64
            val previousLevel: Array<h1_2?> = arrayOfNulls(previousLevelAmount)
            for (index in 0 until previousLevelAmount) {
                val segmentStart = index * 64
                val segmentEnd = (segmentStart + 64).coerceAtMost(digestHexas.size)
                val s0_0 = s0_2()
                val leaves = g0_2()
                leaves.s(r2_2(digestHexas[segmentStart]!!, null))
                // A2 holds only the first and last name of the segment, which are the bounds of
                // the range the leaf covers.
                leaves.s(r2_2(digestHexas[segmentEnd - 1]!!, null))
                s0_0.x(o1_2.A2, leaves)
                val otherHashesLevel0 = g0_2()
                for (i in segmentStart until segmentEnd) {
                    otherHashesLevel0.s(r2_2(digestHexas[i]!!, null))
                    otherHashesLevel0.s(otherHashes[digestHexas[i]] as t1_2?)
                }
                s0_0.x(o1_2.R2, otherHashesLevel0)
                // Each leaf is stored as the h1_2 that dig.r(...).a() produces for it, and only
                // those results are linked into the upper levels.
                previousLevel[index] = dig.r(s0_0).a()
            }

            // Keep building the tree in layers.
            var segmentSize = 64
            // Adds levels until at most 64 nodes remain, so the root never has more than 64
            // children. With 5000 names the 79 leaves need one pass: the segment size becomes
            // 4096, making 2 nodes. Node 0 groups leaves 0 to 63 with bounds at names 0 and 4095,
            // and node 1 groups leaves 64 to 78 with bounds at names 4096 and 4999.
            while (previousLevelAmount > 64) {
                // Move to the next upper level.
                segmentSize *= 64
                // segmentSize is the number of names under one node of the new level, which is 64
                // raised to the level number, so the name bounds index digestHexas directly.
                val currentLevelSize = (digestHexas.size + segmentSize - 1) / segmentSize
                for (i in 0 until currentLevelSize) {
                    val segmentStart1 = i * 64
                    val segmentEnd1 = (segmentStart1 + 64).coerceAtMost(previousLevelAmount)
                    val s0_1 = s0_2()
                    val aggregatedExtremes = g0_2()
                    aggregatedExtremes.s(r2_2(digestHexas[i * segmentSize]!!, null))
                    aggregatedExtremes.s(
                        r2_2(
                            digestHexas[((i + 1) * segmentSize).coerceAtMost(digestHexas.size) - 1] as String,
                            null
                        )
                    )
                    s0_1.x(o1_2.A2, aggregatedExtremes)
                    val currentLevel = g0_2()
                    for (k in segmentStart1 until segmentEnd1) {
                        currentLevel.s(previousLevel[k])
                    }
                    s0_1.x(o1_2.o2, currentLevel)
                    // Overwriting previousLevel in place is safe. Node i only reads entries from
                    // i*64 on, which are at least i, so no entry is replaced before it is read.
                    previousLevel[i] = dig.r(s0_1).a()
                }
                previousLevelAmount = currentLevelSize
            }
            // The root lists the remaining nodes under o2 only and has no A2 bounds, unlike the
            // inner nodes.
            val root = g0_2()
            for (i in 0 until previousLevelAmount) {
                root.s(previousLevel[i])
            }
            val otherHashesRoot = s0_2()
            otherHashesRoot.x(o1_2.o2, root)
            return otherHashesRoot
        }

        @JvmStatic
        fun toAdSizes(context: Context, uq1s: List<*>): zzq {
            val adSizes: ArrayList<AdSize> = ArrayList()
            // The list must hold only uq1 items, or the unchecked cast fails when an element is
            // read.
            for (uq1 in uq1s as List<uq1>) {
                // A set c flag picks the fluid size and ignores a and b. Otherwise a and b are
                // passed as width and height of a fixed size.
                val adSize = if (uq1.c) AdSize.FLUID else AdSize(uq1.a, uq1.b)
                adSizes.add(adSize)
            }
            val adSizesArray = adSizes.toTypedArray()
            return zzq(context, adSizesArray)
        }

        /**
         * Returns an AVC codec string constructed using the given profile and constraint set flags,
         * and given level.
         *
         * @param profileIdc The `profile_idc` value.
         * @param constraintsFlagsAndReservedZero2Bits The contents of the byte between `profile_idc`
         * and `level_idc`.
         * @param levelIdc The `level_idc` value.
         * @return An AVC codec string.
         */
        @JvmStatic
        fun avcCodecString(
            profileIdc: Int, constraintsFlagsAndReservedZero2Bits: Int, levelIdc: Int,
        ): String {
            // Each value prints as two upper-case hex digits. Profile 100, flags 0 and level 40
            // give avc1.640028.
            return String.format(
                "avc1.%02X%02X%02X", profileIdc, constraintsFlagsAndReservedZero2Bits, levelIdc
            )
        }

        /**
         * Returns an escaped string to represent `bytes`.
         *
         * Nonprintable bytes are escaped using octal.
         */
        @JvmStatic
        fun escapeBytes(bytes: ej2): String {
            val builder = StringBuilder(bytes.g())
            for (i in 0 until bytes.g()) {
                val b: Byte = bytes.d(i)
                // Matches the signed byte value, so bytes from 0x80 upward are negative and fall
                // through to the octal branch.
                when (b.toInt()) {
                    7 -> builder.append("\\a") // '\a'
                    8 -> builder.append("\\b") // '\b'
                    9 -> builder.append("\\t") // '\t'
                    10 -> builder.append("\\n") // '\n'
                    11 -> builder.append("\\v") // '\u000b'
                    12 -> builder.append("\\f") // '\f'
                    13 -> builder.append("\\r") // '\r'
                    34 -> builder.append("\\\"")
                    // Byte 39 appends a string constant held in another class.
                    39 -> builder.append(xrQrLLZZpCZvUQ.susPJYhGyA)
                    92 -> builder.append("\\\\")
                    else -> if (b >= 0x20 && b <= 0x7e) {
                        builder.append(b.toInt().toChar())
                    } else {
                        // Non-printable byte: escape as three octal digits.
                        builder.append('\\')
                        // ushr works on the sign-extended Int, and the masks keep only three octal
                        // digits. Byte 0x80 (-128) gives \200, byte -1 gives \377 and byte 1 gives
                        // \001.
                        builder.append('0' + (b.toInt() ushr 6 and 0x03))
                        builder.append('0' + (b.toInt() ushr 3 and 0x07))
                        builder.append('0' + (b.toInt() and 0x07))
                    }
                }
            }
            return builder.toString()
        }

        @JvmStatic
        fun findAttributeValue(parser: XmlPullParser, attributeName: String): String? {
            val attributeCount = parser.attributeCount
            for (i in 0 until attributeCount) {
                // The comparison is exact and case-sensitive, and the first matching attribute
                // wins; with no match the result is null.
                if (parser.getAttributeName(i) == attributeName) {
                    return parser.getAttributeValue(i)
                }
            }
            return null
        }

        /**
         * Parses an SEI data buffer.
         *
         * @param timeUs The corresponding time in microseconds.
         * @param seiBuffer The data to parse.
         * @param outputs The outputs to pass the parsed output into.
         */
        @JvmStatic
        fun parseSeiMessages(
            timeUs: Long, seiBuffer: vt1, outputs: Array<p1_2>
        ) {
            // c - b is used as the count of unread bytes. The loop stops when one byte or none is
            // left, so a single trailing byte is never parsed as a message.
            while (true) {
                val remaining = seiBuffer.c - seiBuffer.b
                if (remaining <= 1) {
                    break
                }
                var payloadType = 0
                var b: Int
                // Type and size use 0xFF continuation: each 0xFF byte adds 255 and the read goes
                // on. So the bytes FF 05 give 260.
                do {
                    if (seiBuffer.c - seiBuffer.b == 0) {
                        // Running out of bytes mid-field marks the value -1. Once the type runs
                        // out, the size read also finds no bytes and becomes -1.
                        payloadType = -1
                        break
                    }
                    b = seiBuffer.l()
                    payloadType += b
                } while (b == 0xFF)
                var payloadSize = 0
                do {
                    if (seiBuffer.c - seiBuffer.b == 0) {
                        payloadSize = -1
                        break
                    }
                    b = seiBuffer.l()
                    payloadSize += b
                } while (b == 0xFF)
                // The next message position is fixed before the payload is read. However many
                // bytes the caption parser consumes, the seek at the end of the loop lands just
                // past this payload.
                var nextPayloadPosition = seiBuffer.b + payloadSize
                // A size that is unknown or larger than the rest of the buffer ends parsing: the
                // position jumps to the limit, so the loop exits on its next check.
                if (payloadSize == -1 || payloadSize > seiBuffer.c - seiBuffer.b) {
                    eo1.d(
                        "CeaUtil", "Skipping remainder of malformed SEI NAL unit."
                    )
                    nextPayloadPosition = seiBuffer.c
                } else if (payloadType == 4
                    && payloadSize >= 8
                ) {
                    val countryCode = seiBuffer.l()
                    val providerCode = seiBuffer.o()
                    // The user identifier is read only for provider 0x31; for other providers it
                    // stays 0.
                    val userIdentifier = if (providerCode == 0x31) seiBuffer.g() else 0
                    val userDataTypeCode = seiBuffer.l()
                    if (providerCode == 0x2F) {
                        // This provider carries one more byte, which is skipped.
                        seiBuffer.f(1)
                    }
                    // Only the listed country, provider and data-type codes pass, and for provider
                    // 0x31 also the listed identifier. Every other message of type 4 is skipped by
                    // the seek below.
                    var messageIsSupportedCeaCaption = (countryCode == 0xB5
                            && (providerCode == 0x31 || providerCode == 0x2F)
                            && userDataTypeCode == 0x3)
                    if (providerCode == 0x31) {
                        messageIsSupportedCeaCaption =
                            messageIsSupportedCeaCaption and (userIdentifier == 0x47413934)
                    }
                    if (messageIsSupportedCeaCaption) {
                        parseCeaPayload(timeUs, seiBuffer, outputs)
                    }
                }
                seiBuffer.e(nextPayloadPosition)
            }
        }

        @JvmStatic
        fun parseCeaPayload(
            timeUs: Long, ceaBuffer: vt1, outputs: Array<p1_2>,
        ) {
            val b: Int = ceaBuffer.l()
            // When bit 0x40 is clear, nothing more is read. The caller's seek moves past the
            // payload anyway.
            if (b and 0x40 != 0) {
                // The low five bits count caption entries of three bytes each. A first byte of
                // 0x43 gives 3 entries, so 9 bytes go to every output.
                val ccCount: Int = b and 0x1F // 5 bits
                ceaBuffer.f(1)
                val position = ceaBuffer.b
                for (output in outputs) {
                    val size = 3 * ccCount
                    // Rewinding to the same start before each output hands every output the same
                    // bytes.
                    ceaBuffer.e(position)
                    output.d(size, ceaBuffer)
                    // When timeUs equals Long.MIN_VALUE + 1, the data is written but no sample
                    // metadata follows it.
                    if (timeUs != -9223372036854775807L) {
                        output.c(timeUs, 1, size, 0, null)
                    }
                }
            }
        }

        /**
         * Calls [action] with the value held by [reference], if any, logging remote and
         * null pointer failures instead of throwing them.
         */
        @JvmStatic
        fun notifyListener(reference: AtomicReference<*>, action: fp1) {
            // An empty reference returns without calling action. Exceptions other than the two
            // caught below propagate to the caller.
            val listener = reference.get() ?: return
            try {
                action.zza(listener)
            } catch (e: RemoteException) {
                b70.zzl("#007 Could not call remote method.", e)
            } catch (e: NullPointerException) {
                b70.zzk("NullPointerException occurs when invoking a method from a delegating listener.", e)
            }
        }

        @JvmStatic
        fun isMainThread(): Boolean {
            // A thread without a Looper gets null here, which never equals the main looper, so the
            // result is false.
            return Looper.myLooper() == Looper.getMainLooper()
        }

        @JvmStatic
        fun areEqual(first: Any?, second: String?): Boolean {
            // The identity test makes two nulls equal. A null first against a non-null second is
            // false, and otherwise equals decides.
            if (first !== second) {
                if (first == null) {
                    return false
                }
                if (!first.equals(second)) {
                    return false
                }
            }
            return true
        }

        @JvmStatic
        fun isOpus(mimeType: String?): Boolean {
            // The identity test is a shortcut for the same literal instance. An equal string at
            // another reference passes through the equality check instead, and null gives false.
            if (mimeType !== "audio/opus") {
                if (mimeType == null) {
                    return false
                }
                if (mimeType != "audio/opus") {
                    return false
                }
            }
            return true
        }

        /**
         * Returns an HEVC codec string built from the given profile, tier, level and constraint
         * bytes; trailing zero constraint bytes are left out.
         */
        @JvmStatic
        fun hevcCodecString(
            generalProfileSpace: Int,
            generalTierFlag: Boolean,
            generalProfileIdc: Int,
            generalProfileCompatibilityFlags: Int,
            constraintBytes: IntArray,
            generalLevelIdc: Int,
        ): String {
            // Locale.US keeps the decimal fields in ASCII digits whatever the default locale is.
            val builder = StringBuilder(
                String.format(
                    Locale.US,
                    "hvc1.%s%d.%X.%c%d",
                    chromaFormatNames[generalProfileSpace],
                    generalProfileIdc,
                    generalProfileCompatibilityFlags,
                    if (generalTierFlag) 'H' else 'L',
                    generalLevelIdc
                )
            )
            // Drops trailing zero bytes from the six constraint bytes, so constraintBytes needs at
            // least six entries. Space 0, tier false, profile 1, flags 0x60, level 93 and bytes 90
            // 00 00 00 00 00 give hvc1.1.60.L93.90, and all-zero bytes add nothing.
            var trailingZeroIndex = 6
            while (trailingZeroIndex > 0) {
                if (constraintBytes[trailingZeroIndex - 1] != 0) {
                    break
                }
                trailingZeroIndex--
            }
            for (i in 0 until trailingZeroIndex) {
                builder.append(String.format(".%02X", constraintBytes[i]))
            }
            return builder.toString()
        }

        /**
         * Returns the entry of [values] at the position where [keys] holds [key], or null.
         */
        @JvmStatic
        fun findMappedValue(key: String?, keys: Array<String?>, values: Array<String?>): String? {
            // Only positions present in both arrays are searched; extra entries in the longer one
            // are ignored.
            val count = Math.min(keys.size, values.size)
            for (i in 0 until count) {
                val candidate = keys[i]
                // A null key matches a null entry, and the first match wins. With keys [a, b, a] a
                // lookup of a returns the first value.
                if (key == null && candidate == null || key != null && key == candidate) {
                    return values[i]
                }
            }
            return null
        }

        /**
         * Returns the `google_app_id` string resource of the given package, or null.
         *
         * @param context The context.
         * @param applicationIdOverride A package name used instead of the default one.
         * @return The Google app ID.
         */
        @JvmStatic
        fun getGoogleAppId(context: Context, applicationIdOverride: String?): String? {
            // Called before any resource lookup.
            n_2.i(context)
            val resources = context.resources
            val resourceId = resources.getIdentifier(
                "google_app_id", "string",
                if (TextUtils.isEmpty(applicationIdOverride)) t2_2.a(context) else applicationIdOverride
            )
            // getIdentifier returns 0 when no such resource exists, so that case skips straight to
            // null.
            if (resourceId != 0) {
                try {
                    return resources.getString(resourceId)
                } catch (ignored: Resources.NotFoundException) {
                    // Not Found.
                }
            }
            return null
        }

        /** Returns whether `parser` is at a start tag with the given `tagName`.  */
        @JvmStatic
        @Throws(XmlPullParserException::class)
        fun isStartTag(parser: XmlPullParser, tagName: String): Boolean {
            return parser.eventType == XmlPullParser.START_TAG && parser.name == tagName
        }

        @JvmStatic
        @Throws(IOException::class)
        fun appendValue(builder: StringBuilder, value: Any?, format: l_2?) {
            if (format != null) {
                // When a format is given it decides the text alone. Its result is cast to
                // CharSequence?, so it must return text or null.
                builder.append(format.c(value) as CharSequence?)
            }
            else if (value == null || value is CharSequence) {
                // StringBuilder appends a null CharSequence as the text "null".
                builder.append(value as CharSequence?)
            }
            else if (value is Char) {
                builder.append(value)
            }
            else {
                builder.append(value.toString())
            }
        }

        /**
         * Determines if the bytes in [raw] at the given [aOffset] match the bytes in
         * [other] at the given [bOffset] up to [byteCount] bytes.
         *
         * @param aOffset The offset in [raw] to start comparing against.
         * @param bOffset The offset in [other] to start comparing against
         * @param byteCount The length of the bytes to compare.
         * @param raw The first pieces of byte array to compare.
         * @param other The second piece of byte array to compare.
         * @return True if the bytes are the same, otherwise false.
         */
        @JvmStatic
        fun regionMatches(
            aOffset: Int,
            bOffset: Int,
            byteCount: Int,
            raw: ByteArray,
            other: ByteArray,
        ): Boolean {
            // Bounds are not checked here: an offset range past either array throws
            // ArrayIndexOutOfBoundsException. A byteCount of zero or less returns true.
            for (i in 0 until byteCount) {
                if (raw[aOffset + i] != other[bOffset + i]) {
                    return false
                }
            }
            return true
        }

        /** Wraps [block] into an [o0.f_2].  */
        @JvmStatic
        fun wrapInLazy(block: e_2): o0.f_2<*> {
            return o0.f_2(block)
        }

        /**
         * Checks that the range specified by [offset] and [byteCount] falls within [0..size].
         *
         * @throws ArrayIndexOutOfBoundsException if `offset | byteCount` is negative or
         * `offset + byteCount` is greater than `size`.
         */
        @JvmStatic
        fun checkOffsetAndCount(
            size: Long,
            offset: Long,
            byteCount: Long,
        ) {
            // offset or byteCount is negative exactly when either value is negative, because OR
            // keeps the sign bit. Comparing size - offset with byteCount avoids the overflow
            // offset + byteCount could cause. Size 10, offset 4 and byteCount 7 fail, since 6 < 7.
            if (offset or byteCount < 0 || offset > size || size - offset < byteCount) {
                throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
            }
        }

        /**
         * Returns the number of bytes that [source] writes into a new sink, which is closed afterwards.
         */
        @JvmStatic
        fun measureSource(source: v_2): Long {
            // The sink is closed even when writing fails. The exception then propagates and no
            // count is returned.
            val sink = ra.d_2()
            try {
                source.a(sink)
            } finally {
                sink.close()
            }
            return sink.q
        }

        /**
         * Combines the surrogate pair at [index] in [string] into a code point.
         */
        @JvmStatic
        fun codePointAt(string: String, index: Int): Int {
            // The caller must ensure a valid pair at index, for example with isSurrogatePairAt. A
            // too-short string throws, and non-surrogate chars give a meaningless result.
            val high: Char = string[index]
            val low: Char = string[index + 1]
            // The subtraction binds before shl. D83D DE00 gives 0x3D shl 10 = 0xF400, plus 0x200,
            // plus 0x10000, which is 0x1F600.
            return (high.code - Character.MIN_HIGH_SURROGATE.code shl 10) +
                    (low.code - Character.MIN_LOW_SURROGATE.code) +
                    Character.MIN_SUPPLEMENTARY_CODE_POINT
        }

        /**
         * Copies the contents of the `input` stream to the `output` stream, closing `input`
         * afterwards when [mustCloseInput] is set.
         *
         * @param input stream to read data from.
         * @param output stream to write data to.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun copyStream(input: InputStream?, output: OutputStream?, mustCloseInput: Boolean) {
            try {
                Objects.requireNonNull(input)
                Objects.requireNonNull(output)
                // Copies through a 4096-byte buffer until read returns -1. Output is neither
                // flushed nor closed here, so its owner must do both.
                val buffer = ByteArray(4096)
                var bytesRead: Int
                while (input!!.read(buffer).also { bytesRead = it } != -1) {
                    output!!.write(buffer, 0, bytesRead)
                }
            } finally {
                if (mustCloseInput) {
                    input!!.close()
                }
            }
        }

        @JvmStatic
        fun wrapExecutor(executor: Executor): p0_2 {
            if (executor is h0_2) {
                @Suppress("UNUSED_VARIABLE")
                val dispatcherExecutor: h0_2 = executor
            }
            // Any executor is wrapped the same way, whether or not it is an h0_2.
            return p0_2(executor)
        }

        @JvmStatic
        fun isSurrogatePairAt(string: String, index: Int): Boolean {
            // The upper bound keeps index + 1 inside the string, so the last index checked is
            // length - 2; strings shorter than 2 always give false.
            if (index < 0 || index > string.length - 2) return false
            val c: Char = string[index]
            return c >= Character.MIN_HIGH_SURROGATE && c <= Character.MAX_HIGH_SURROGATE && string[index + 1] >= Character.MIN_LOW_SURROGATE && string[index + 1] <= Character.MAX_LOW_SURROGATE
        }

        @JvmStatic
        fun newFrameResource(
            reader: i3.d_2,
            composition: i_2
        ): d3.a_2 {
            // All four builders pass reader and composition to q_2.a. They differ in scale, marker
            // object and final flag: here the scale is 1.0 and the flag false.
            return d3.a_2(q_2.a(reader, composition, 1.0f, com.bumptech.glide.manager.g.o0, false))
        }

        @JvmStatic
        fun newBitmapResource(
            reader: c_2,
            composition: i_2,
            scaleByDensity: Boolean
        ): d3.b_2 {
            // Scale comes from j3.g.c() only when scaleByDensity is set, otherwise 1.0.
            return d3.b_2(q_2.a(reader, composition, if (scaleByDensity) j3.g.c() else 1.0f, m0.F, false))
        }

        @JvmStatic
        fun newDrawableResource(
            reader: i3.d_2,
            composition: i_2
        ): d3.d_2 {
            return d3.d_2(q_2.a(reader, composition, 1.0f, af.a_2.V, false))
        }

        @JvmStatic
        fun newHardwareResource(
            reader: i3.d_2,
            composition: i_2
        ): d3.f_2 {
            // The only builder passing true as the final flag; it always uses the j3.g.c() scale.
            return d3.f_2(q_2.a(reader, composition, j3.g.c(), androidx.activity.l_2.K, true))
        }
    }
}
