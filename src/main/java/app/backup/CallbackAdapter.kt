package app.backup

import android.database.Cursor
import android.util.Log
import android.widget.Toast
import app.fragments.BackupFragment
import c.El.BJYgdBGyuWLvu
import com.lannero.diary.activity.MainActivity
import com.dropbox.core.InvalidAccessTokenException
import java.util.concurrent.TimeUnit
import journal.notebook.memoir.write.diary.R
import org.apache.http.impl.execchain.DrLB.zXwiigxNkjfu

/**
 * The type of target depends on which callback is used, since each method casts it. One instance
 * can serve only the callback that matches what it was given.
 */
class CallbackAdapter(val target: Any?) : v8.e_2, bc.a_2.a_3, v8.d_2, j7.v_2.a_2 {

    override fun a(provider: bc.b_2?) {
        val proxy = target as hb.a_2
        val logger = com.bumptech.glide.manager.g.p0
        logger.p("AnalyticsConnector now available.")
        val connector = provider!!.get() as cb.a_2
        val eventLogger = a6.a_2(connector)
        val listener = hb.b_2()
        // Registers under the "clx" origin first and falls back to "crash" only when that returns
        // null.
        var handle = connector.c("clx", listener)
        if (handle == null) {
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", null)
            }
            handle = connector.c("crash", listener)
            if (handle != null) {
                Log.w(
                    "FirebaseCrashlytics",
                    "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.",
                    null
                )
            }
        }
        if (handle != null) {
            logger.p(zXwiigxNkjfu.GuumBQZfvRq)
            val breadcrumbs = d2.t_2()
            val receiver = jb.c_2(eventLogger, TimeUnit.MILLISECONDS)
            // The copy of buffered items and the swap of both fields happen while holding proxy's
            // monitor. Code that also locks proxy cannot slip items in between.
            synchronized(proxy) {
                for (item in proxy.c as ArrayList<kb.a_2>) {
                    breadcrumbs.c(item)
                }
                listener.b = breadcrumbs
                listener.a = receiver
                proxy.b = breadcrumbs
                proxy.a = receiver
            }
        } else {
            logger.J("Could not register Firebase Analytics listener; a listener is already registered.", null)
        }
    }

    override fun apply(o: Any?): Any? {
        // Groups rows by the id in column 0. Each row adds one entry built from columns 1 and 2 to
        // that id's set, and a set is created on the id's first row.
        val map = target as MutableMap<Long, MutableSet<Any>>
        val cursor = o as Cursor
        j7.v_2.B
        while (cursor.moveToNext()) {
            val id = cursor.getLong(0)
            var set = map[id]
            if (set == null) {
                set = HashSet()
                map[id] = set
            }
            set.add(j7.v_2.b_2(cursor.getString(1), cursor.getString(2)))
        }
        return null
    }

    override fun e(exception: Exception) {
        val fragment = target as BackupFragment
        val activity = fragment.activity as MainActivity
        val baseContext = activity.baseContext
        val text = activity.getString(R.string.backup_restore_title) + " " + activity.getString(R.string.error) +
                BJYgdBGyuWLvu.EqMDFb + exception.message
        Toast.makeText(baseContext, text, Toast.LENGTH_LONG).show()
        // Besides the toast, an invalid Dropbox access token also signs out the stored Dropbox
        // account.
        if (exception is InvalidAccessTokenException) {
            fragment.backupVM.dropboxAccount().signOut()
        }
    }

    override fun onSuccess(o: Any?) {
        (target as (Any?) -> Unit).invoke(o)
    }
}
