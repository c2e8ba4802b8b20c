package app.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Date and duration helpers: day bounds, audio durations as text, dates in backup file names. */
object RegexUtil {
    private val BACKUP_DATE = Regex("\\d{2}-\\d{2}-\\d{4} \\d{2}:\\d{2}:\\d{2}")

    /** The same day at 00:00:00.000. */
    @JvmStatic
    fun toStartOfDay(date: Date): Date {
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.time
    }

    /** The same day at 23:59:59.999. */
    @JvmStatic
    fun toEndOfDay(date: Date): Date {
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)
        calendar.set(Calendar.MILLISECOND, 999)
        return calendar.time
    }

    /** The pattern to show a duration of this many milliseconds: "HH:mm:ss" from one hour on, else "mm:ss". */
    @JvmStatic
    fun durationPattern(durationMillis: Number): String =
        if (durationMillis.toLong() >= 3_600_000L) "HH:mm:ss" else "mm:ss"

    /** [millis] as elapsed time in [pattern] (see durationPattern). */
    @JvmStatic
    fun formatDuration(pattern: String, millis: Number): String {
        val format = SimpleDateFormat(pattern, Locale.getDefault())
        format.timeZone = TimeZone.getTimeZone("UTC")
        return format.format(Date(millis.toLong()))
    }

    /**
     * The date written into a backup file name by BackupViewModel.buildBackupFileName
     * ("dd-MM-yyyy HH:mm:ss"); now when the name holds none.
     */
    @JvmStatic
    fun extractDate(fileName: String): Date {
        val match = BACKUP_DATE.find(fileName) ?: return Date()
        return try {
            SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault()).parse(match.value) ?: Date()
        } catch (e: ParseException) {
            Date()
        }
    }
}
