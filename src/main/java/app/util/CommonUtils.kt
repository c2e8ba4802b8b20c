/*
 * Schedules and cancels one-shot broadcast alarms through AlarmManager, and holds a few string,
 * icon and surrogate helpers. Each scheduler builds a PendingIntent for its receiver with a fixed
 * or caller-given request code. The matching cancel method rebuilds the same receiver and code, so
 * AlarmManager finds the alarm to drop. The methods share no state beyond the app's preferences
 * and the system alarm service. toCodePoint reads the next char without checking it, so callers
 * test the position with isHighSurrogatePairAt before combining.
 */
package app.util

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.ImageView
import androidx.core.app.AlarmManagerCompat
import com.lannero.diary.receiver.AlarmReceiver
import com.lannero.diary.receiver.ProTimedAlarmReceiver
import com.lannero.diary.receiver.QuotesReceiver
import java.util.Calendar
import journal.notebook.memoir.write.diary.R
import shared.strings.rISJb

/**
 * The app's alarms (note reminders, the daily quote, the timed Pro offer) and two surrogate-pair
 * helpers of the font fallback renderer. The library code once merged into this file is in
 * left-out/app/util/CommonUtils.kt.
 */
class CommonUtils {

    companion object {

        /**
         * Sets a one-shot alarm for reminder reminderId only when the preference under rISJb.eggWV
         * plus the id is true; otherwise it does nothing. The caller's Calendar is adjusted in
         * place, so the caller sees the changed time. The result is saved under reminderTime plus
         * the id before the alarm is set. The id is also the request code, so a second call with
         * the same id replaces the earlier alarm.
         */
        @JvmStatic
        fun scheduleReminder(context: Context, reminderTime: Calendar, reminderId: Int) {
            val sharedPreferences =
                context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE)
            val preferencesForReturningUsers =
                context.getSharedPreferences("preferencesForReturningUsers", Context.MODE_PRIVATE)
            if (sharedPreferences.getBoolean(rISJb.eggWV + reminderId, false)) {
                // A time earlier today moves one day on: 09:30 requested at 10:00 fires at 09:30
                // tomorrow. A time on a different day of the year is kept as given.
                if (reminderTime[Calendar.DAY_OF_YEAR] == Calendar.getInstance()[Calendar.DAY_OF_YEAR]) {
                    if (reminderTime.before(Calendar.getInstance())) {
                        reminderTime.add(Calendar.DAY_OF_YEAR, 1)
                    }
                }
                // Seconds and milliseconds are cleared after the past-time check, so the saved
                // value and the alarm both fall on a whole minute.
                reminderTime[Calendar.SECOND] = 0
                reminderTime[Calendar.MILLISECOND] = 0
                sharedPreferences.edit()
                    .putLong("reminderTime$reminderId", reminderTime.timeInMillis)
                    .apply()
                // AlarmReceiver gets the reminder id as the id extra.
                val alarmIntent = Intent(context, AlarmReceiver::class.java)
                alarmIntent.putExtra("id", reminderId)
                val pendingIntent = PendingIntent.getBroadcast(
                    context,
                    reminderId,
                    alarmIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                val alarmManager =
                    context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                // From Android 12 on, the choice between the exact and the inexact alarm depends on
                // canScheduleExactAlarms(); older versions always use the exact one.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (alarmManager.canScheduleExactAlarms()) {
                        AlarmManagerCompat.setExactAndAllowWhileIdle(
                            alarmManager,
                            AlarmManager.RTC_WAKEUP,
                            reminderTime.timeInMillis,
                            pendingIntent
                        )
                    } else {
                        AlarmManagerCompat.setAndAllowWhileIdle(
                            alarmManager,
                            AlarmManager.RTC_WAKEUP,
                            reminderTime.timeInMillis,
                            pendingIntent
                        )
                    }
                } else {
                    AlarmManagerCompat.setExactAndAllowWhileIdle(
                        alarmManager,
                        AlarmManager.RTC_WAKEUP,
                        reminderTime.timeInMillis,
                        pendingIntent
                    )
                }
            }
        }

        @JvmStatic
        fun cancelReminder(context: Context, reminderId: Int) {
            // Rebuilds the PendingIntent that scheduleReminder created, with the same receiver and
            // request code. It still matches without the id extra, because extras are ignored when
            // intents are compared. The reminderTime entry in preferences is left as it is.
            val alarmIntent = Intent(context, AlarmReceiver::class.java)
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                reminderId,
                alarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmManager.cancel(pendingIntent)
        }

        /**
         * Schedules the pro-timed alarm to go off after the given number of days.
         *
         * @param daysToDeactivate how many days from now the alarm goes off
         */
        @JvmStatic
        fun scheduleProTimedAlarm(context: Context, daysToDeactivate: Int) {
            // The alarm keeps the current time of day: daysToDeactivate 3 at 14:20 fires at 14:20
            // three days later, and 0 sets it for the present moment.
            val reminderTime = Calendar.getInstance()
            reminderTime.add(Calendar.DAY_OF_YEAR, daysToDeactivate)
            val alarmIntent = Intent(context, ProTimedAlarmReceiver::class.java)
            alarmIntent.putExtra("proTimed", daysToDeactivate)
            // The fixed request code 200 means each call replaces the previous pro-timed alarm,
            // and FLAG_UPDATE_CURRENT swaps in the new proTimed extra.
            val reminderId = 200
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                reminderId,
                alarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (alarmManager.canScheduleExactAlarms()) {
                    AlarmManagerCompat.setExactAndAllowWhileIdle(
                        alarmManager,
                        AlarmManager.RTC_WAKEUP,
                        reminderTime.timeInMillis,
                        pendingIntent
                    )
                } else {
                    AlarmManagerCompat.setAndAllowWhileIdle(
                        alarmManager,
                        AlarmManager.RTC_WAKEUP,
                        reminderTime.timeInMillis,
                        pendingIntent
                    )
                }
            } else {
                AlarmManagerCompat.setExactAndAllowWhileIdle(
                    alarmManager,
                    AlarmManager.RTC_WAKEUP,
                    reminderTime.timeInMillis,
                    pendingIntent
                )
            }
        }

        /**
         * Cancels the daily quote alarm: the same request code and receiver as scheduleQuotesAlarm,
         * so the PendingIntent matches.
         */
        @JvmStatic
        fun cancelQuotesAlarm(context: Context) {
            val alarmIntent = Intent(context, QuotesReceiver::class.java)
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                333,
                alarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmManager.cancel(pendingIntent)
        }

        @JvmStatic
        fun scheduleQuotesAlarm(context: Context) {
            // Starts from now and sets the clock to 09:00:00.000 of the same day.
            val quotesAlarmTime = Calendar.getInstance()
            quotesAlarmTime.set(Calendar.HOUR_OF_DAY, 9)
            quotesAlarmTime.set(Calendar.MINUTE, 0)
            quotesAlarmTime.set(Calendar.SECOND, 0)
            quotesAlarmTime.set(Calendar.MILLISECOND, 0)
            // Past 09:00 the alarm moves to tomorrow: called at 10:15 it fires at 09:00 the next
            // day, while at 08:59 it fires a minute later today. The day-of-year test only fails
            // if the date changes between the two getInstance calls.
            if (quotesAlarmTime[Calendar.DAY_OF_YEAR] == Calendar.getInstance()[Calendar.DAY_OF_YEAR]) {
                if (quotesAlarmTime.before(Calendar.getInstance())) {
                    quotesAlarmTime.add(Calendar.DAY_OF_YEAR, 1)
                }
            }
            // Every call reuses request code 333, so only one quote alarm exists at a time. It
            // fires once and does not repeat.
            val quotesAlarmId = 333
            val alarmIntent = Intent(context, QuotesReceiver::class.java)
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                quotesAlarmId,
                alarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val alarmManager =
                context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (alarmManager.canScheduleExactAlarms()) {
                    AlarmManagerCompat.setExactAndAllowWhileIdle(
                        alarmManager,
                        AlarmManager.RTC_WAKEUP,
                        quotesAlarmTime.timeInMillis,
                        pendingIntent
                    )
                } else {
                    AlarmManagerCompat.setAndAllowWhileIdle(
                        alarmManager,
                        AlarmManager.RTC_WAKEUP,
                        quotesAlarmTime.timeInMillis,
                        pendingIntent
                    )
                }
            } else {
                AlarmManagerCompat.setExactAndAllowWhileIdle(
                    alarmManager,
                    AlarmManager.RTC_WAKEUP,
                    quotesAlarmTime.timeInMillis,
                    pendingIntent
                )
            }
        }

        /**
         * Maps alignment 0, 1 and 2 to the left, centre and right icons. Any other value leaves
         * the current image unchanged.
         */
        @JvmStatic
        fun setTextAlignIcon(icon: ImageView, textAlignment: Int) {
            if (textAlignment == 0) {
                icon.setImageResource(R.drawable.ic_text_align_left)
            } else if (textAlignment == 1) {
                icon.setImageResource(R.drawable.ic_text_align_center)
            } else if (textAlignment == 2) {
                icon.setImageResource(R.drawable.ic_text_align_right)
            }
        }

        /**
         * Decodes %XX escapes (two hex digits) in [str], one char per escape; anything else is
         * copied as it is.
         */
        @JvmStatic
        fun percentDecode(str: String): String {
            val sb = StringBuffer()
            val c = str.toCharArray()
            var i = 0
            // a%41b gives aAb: digits 4 and 1 yield 16*4+1 = 65, which is A, and i skips both
            // digits. Each escape becomes a single char from 0 to 255, so %C3%A9 gives two chars,
            // not one.
            while (i < c.size) {
                if (c[i] == '%') {
                    // With fewer than two characters after the percent sign, the sign is copied
                    // and the rest is read as ordinary text, so a trailing %4 stays %4.
                    if (i + 2 >= c.size) {
                        sb.append(c[i])
                    } else {
                        val d1: Int = Character.digit(c[i + 1], 16)
                        val d2: Int = Character.digit(c[i + 2], 16)
                        // A negative result from Character.digit for either character leaves the percent
                        // sign as is, and decoding resumes at the next character.
                        if (d1 >= 0 && d2 >= 0) {
                            sb.append((16 * d1 + d2).toChar())
                            i += 2
                        } else {
                            sb.append(c[i])
                        }
                    }
                } else {
                    sb.append(c[i])
                }
                i++
            }
            return sb.toString()
        }

        /**
         * Combines the surrogate pair at [index] in [chars] into a code point.
         */
        @JvmStatic
        fun toCodePoint(index: Int, chars: CharArray): Int {
            // Does no range or surrogate check. For example, D83D DE00 gives (0x3D shl 10) + 0x200
            // + 0x10000 = 0x1F600; the subtraction binds before shl, since infix functions rank
            // below additive operators.
            return (chars[index].code - Character.MIN_HIGH_SURROGATE.code shl 10) +
                    (chars[index + 1].code - Character.MIN_LOW_SURROGATE.code) +
                    Character.MIN_SUPPLEMENTARY_CODE_POINT
        }

        /**
         * Returns `true` if the character at [index] and the following character form a high surrogate pair.
         */
        @JvmStatic
        fun isHighSurrogatePairAt(index: Int, chars: CharArray): Boolean {
            // The index must leave room for the low surrogate at index + 1. For an empty or
            // one-char array, chars.size - 2 is negative, so every index returns false.
            if (index < 0 || index > chars.size - 2) return false
            val c: Char = chars[index]
            // True only for a high surrogate D800..DBFF followed by a low surrogate DC00..DFFF.
            return c.code >= Character.MIN_HIGH_SURROGATE.code && c.code <= Character.MAX_HIGH_SURROGATE.code && chars[index + 1].code >= Character.MIN_LOW_SURROGATE.code && chars[index + 1] <= Character.MAX_LOW_SURROGATE
        }
    }
}
