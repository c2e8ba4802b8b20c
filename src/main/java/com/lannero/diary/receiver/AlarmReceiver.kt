/*
 * Handles a reminder alarm: it shows a notification when today is enabled for that reminder, then
 * moves the stored reminder time forward one day and schedules it again. The reminder id comes
 * from the intent and selects both the day mask and the stored time in the default preferences.
 */
package com.lannero.diary.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import java.util.Calendar

import app.util.CommonUtils

import com.lannero.diary.activity.NativeStartActivity

import journal.notebook.memoir.write.diary.R

import app.backup.NotificationHelper

class AlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        //get default sp
        val sp = context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
        val timesInApp = context.getSharedPreferences("preferencesForReturningUsers", Context.MODE_PRIVATE)

        val calendarData = Calendar.getInstance()
        // Turns the weekday into a 0-based offset from the locale's first day; e.g. Sunday (1)
        // with Monday first (2) gives -1, which wraps to 6.
        var dayOfWeek = calendarData[Calendar.DAY_OF_WEEK] - calendarData.firstDayOfWeek
        if(dayOfWeek < 0) dayOfWeek += 7
        else dayOfWeek = calendarData[Calendar.DAY_OF_WEEK] - calendarData.firstDayOfWeek

        var id = 0
        if (intent.extras != null) {
            id = intent.getIntExtra("id", 0)
        }

        // Seven characters, one per weekday counted from the first day, where '1' means enabled;
        // the default enables every day.
        val weekOfDays = sp.getString("reminderDays${id}", "1111111")!!

        if (weekOfDays[dayOfWeek] == '1') {
            val resultIntent = Intent(context, NativeStartActivity::class.java)
            var notificationTitle = ""
            var notificationContent = ""

            // Hours 5–11 pick the morning text, 12–17 the afternoon text, and all other hours the
            // evening text.
            val HOD = Calendar.getInstance()[Calendar.HOUR_OF_DAY]
            if (HOD in 5..11) notificationTitle = context.resources.getString(R.string.notification_title_morning)
            else if (HOD in 12..17) notificationTitle = context.resources.getString(R.string.notification_title_afternoon)
            else notificationTitle = context.resources.getString(R.string.notification_title_evening)

            val HOD2 = Calendar.getInstance()[Calendar.HOUR_OF_DAY]
            if (HOD2 in 5..11) notificationContent = context.resources.getString(R.string.notification_content_morning)
            else if (HOD2 in 12..17) notificationContent = context.resources.getString(R.string.notification_content)
            else notificationContent = context.resources.getString(R.string.notification_content_evening)

            NotificationHelper.showNotification(context, "primary_notification_channel", notificationTitle, notificationContent, resultIntent, 0)
        }

        val time = Calendar.getInstance()
        // Starts from the stored time, or from now if none is stored, clears the seconds and adds
        // one day so the next alarm lands on the following day.
        time.timeInMillis = sp.getLong("reminderTime" + id, System.currentTimeMillis())
        time.set(Calendar.SECOND, 0)
        time.set(Calendar.MILLISECOND, 0)
        time.add(Calendar.DAY_OF_YEAR, 1)

        sp.edit().putLong("reminderTime" + id, time.timeInMillis).apply()
        CommonUtils.scheduleReminder(context, time, id)
    }
}
