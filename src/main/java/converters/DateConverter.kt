package converters

import java.util.Date

/**
 * Dates are stored as milliseconds since the epoch; null stays null both ways.
 */
object DateConverter {
    @JvmStatic
    fun toDate(value: Long?): Date? = value?.let { Date(it) }

    @JvmStatic
    fun toTimestamp(date: Date?): Long? = date?.time
}
