package com.lannero.diary.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.backup.NotificationHelper
import app.util.CommonUtils
import com.lannero.diary.activity.NativeStartActivity
import java.util.Calendar
import journal.notebook.memoir.write.diary.R

/**
 * The daily quote alarm (request 333, see CommonUtils.scheduleQuotesAlarm): posts the day's quote
 * on the quotes channel, opening the app when tapped, then sets the next day's alarm.
 */
class QuotesReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val quotes = context!!.resources.getStringArray(R.array.quotes)
        val authors = context.resources.getStringArray(R.array.authors)
        // One quote a day, in array order by day of the year.
        val index = Calendar.getInstance()[Calendar.DAY_OF_YEAR] % quotes.size
        NotificationHelper.showNotification(context, "quotes_notification_channel", authors[index], quotes[index], Intent(context, NativeStartActivity::class.java), 333)
        CommonUtils.scheduleQuotesAlarm(context)
    }
}
