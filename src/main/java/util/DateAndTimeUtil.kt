package util

import java.text.DateFormat
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.WeekFields
import java.util.Date
import java.util.Locale

/**
 * Date helpers for the calendar above the note list.
 */
object DateAndTimeUtil {

    /** The seven week days, starting with the locale's first day of the week. */
    @JvmStatic
    fun daysOfWeek(): Array<DayOfWeek> {
        val firstDayOfWeek = WeekFields.of(Locale.getDefault()).firstDayOfWeek
        return Array(7) { firstDayOfWeek.plus(it.toLong()) }
    }

    /** The start of the given day in the device's time zone. */
    @JvmStatic
    fun convertDate(date: LocalDate): Date =
        Date.from(date.atStartOfDay(ZoneId.systemDefault()).toInstant())

    /** The date as a title in the locale's long date format. */
    @JvmStatic
    fun formatTitle(date: Date): String =
        DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault()).format(date)
}
