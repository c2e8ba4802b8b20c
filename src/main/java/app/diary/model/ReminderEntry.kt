package app.diary.model

import java.util.Calendar

/**
 * One stored reminder; days is a seven-character mask of '0'/'1' per weekday.
 */
class ReminderEntry(
    @JvmField var reminderId: Int,
    @JvmField var repeating: Boolean,
    @JvmField var days: String,
    @JvmField var time: Calendar,
    @JvmField var enabled: Boolean
)
