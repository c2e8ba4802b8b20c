/*
 * After a device boot, schedules every reminder again from id 0 up to the saved lastId, using each
 * reminder's stored time.
 */
package com.lannero.diary.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import java.util.Calendar

import app.util.CommonUtils

import org.apache.http.auth.Oo.KbtBya

class BootReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        //get default sp
        val sp = context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
        val timesInApp = context.getSharedPreferences("preferencesForReturningUsers", Context.MODE_PRIVATE)

        // Other broadcasts are ignored.
        if (intent.action == "android.intent.action.BOOT_COMPLETED") {
            // Covers ids 0 up to lastId; when lastId was never saved it is -1 and nothing is
            // scheduled.
            val id = sp.getInt("lastId", -1)
            var i = 0
            while (i <= id) {
                val time = Calendar.getInstance()

                // The time is read as stored, without adding a day, and falls back to now when
                // absent; seconds and milliseconds are cleared before scheduling.
                time.timeInMillis = sp.getLong(KbtBya.fPT + i, System.currentTimeMillis())
                time.set(Calendar.SECOND, 0)
                time.set(Calendar.MILLISECOND, 0)
                CommonUtils.scheduleReminder(context, time, i)
                i++
            }
        }
    }
}
