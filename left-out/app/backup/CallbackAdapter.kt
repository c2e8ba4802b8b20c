// Library part of app/backup/CallbackAdapter.kt (Firebase Crashlytics analytics-connector
// registration, and a Room cursor-to-map row reader), moved aside from the app's class; the app
// part (backup success and failure listeners) stays in src/main/java/app/backup/CallbackAdapter.kt.
package app.backup

import android.database.Cursor
import android.util.Log
import java.util.concurrent.TimeUnit
import org.apache.http.impl.execchain.DrLB.zXwiigxNkjfu

/**
 * The meaning of target depends on the method. a treats it as the hb.a_2 it updates, and apply
 * treats it as the map it fills.
 */
class CallbackAdapter(val target: Any?) : bc.a_2.a_3, j7.v_2.a_2 {

    /**
     * Registers under the "clx" origin first and falls back to "crash", warning when only the
     * fallback succeeds. If both return null, nothing is installed and the failure is logged.
     */
    override fun a(provider: bc.b_2?) {
        val proxy = target as hb.a_2
        val logger = com.bumptech.glide.manager.g.p0
        logger.p("AnalyticsConnector now available.")
        val connector = provider!!.get() as cb.a_2
        val eventLogger = a6.a_2(connector)
        val listener = hb.b_2()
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
            // Under proxy's lock, items already queued in proxy.c are replayed into the new holder
            // before it and the receiver are installed on both listener and proxy.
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

    /**
     * Groups rows by the id in column 0 and adds an entry built from columns 1 and 2 to that id's
     * set, creating the set on first use. Results go into target, and the cursor is read to its
     * end without being closed.
     */
    override fun apply(o: Any?): Any? {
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

}
