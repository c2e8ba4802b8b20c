// Library part of app/backup/DelayedRetryTask.kt (ads SDK internals: three constructors and the
// zza/zzb callbacks), moved aside; the app part (trophy on share: constructor(Context) and
// scheduleRetry) stays in src/main/java/app/backup/DelayedRetryTask.kt.
package app.backup

import android.database.sqlite.SQLiteDatabase
import f8.ct1
import f8.de0
import f8.ef2
import f8.j41
import f8.n31
import f8.n91
import f8.o62
import f8.ua0
import f8.wf2
import f8.xc2
import f8.za0
import java.io.Serializable
import le.oPFD.kAGUyKeWtsqXf

/**
 * Each constructor fills primary and secondary with different types, and every method casts them.
 * A method only works on an instance built by the constructor that stores the types it expects.
 */
class DelayedRetryTask : ef2, o62, ct1 {
    val primary: Any?
    var secondary: Any? = null

    constructor(factory: de0) {
        primary = factory
    }

    constructor(j: j41, id: String) {
        secondary = j
        primary = id
    }

    constructor(o: Any?, serializable: Serializable?) {
        primary = o
        secondary = serializable
    }

    override fun zza(): wf2 {
        za0.S
        val inner = (primary as ef2).zza()
        // This needs an instance whose secondary is a ByteArray, so it must come from the (Any?,
        // Serializable?) constructor.
        val bytes = secondary as ByteArray
        val source = xc2(bytes)
        return ua0(source, bytes.size, inner)
    }

    override fun zza(o: Any?): Any? {
        val database = o as SQLiteDatabase
        val queryId = secondary as String
        n91.y
        // Selection args must be strings, so event state 0 is passed as "0".
        val args = arrayOf(queryId, Integer.toString(0))
        database.delete(kAGUyKeWtsqXf.zvBtZISWec, "gws_query_id = ? AND event_state = ?", args)
        return null
    }

    // Failures are ignored.
    override fun zza(e: Throwable?) {}

    override fun zzb(o: Any?) {
        (o as n31).I = true
        (secondary as j41).z.b(primary as String)
    }

}
