package app.backup

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.diary.model.AchievementsViewModel
import app.data.dao.DiaryTaskRunnable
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

    constructor(context: Context) {
        primary = context
        secondary = ViewModelProvider(context as FragmentActivity)[AchievementsViewModel::class.java]
    }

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

    // Marks achievement 0 and posts the follow-up runnable on the main thread.
    fun scheduleRetry() {
        if (!(secondary as AchievementsViewModel).isTrophyUnlocked(0)) {
            (secondary as AchievementsViewModel).checkTrophy(0)
            // The runnable is posted only when trophy 0 was not already unlocked. It runs
            // RETRY_DELAY, 1000 ms, later.
            Handler(Looper.getMainLooper()).postDelayed(DiaryTaskRunnable(2, this), RETRY_DELAY)
        }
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

    companion object {
        private const val RETRY_DELAY = 1000L
    }
}
