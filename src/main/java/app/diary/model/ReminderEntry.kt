package app.diary.model

import java.util.Calendar

/**
 * One stored reminder; days is a seven-character mask of '0'/'1' per weekday.
 */
class ReminderEntry(
    var reminderId: Int,
    var repeating: Boolean,
    var days: String,
    var time: Calendar,
    var enabled: Boolean
)
