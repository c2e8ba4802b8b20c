package app.diary.model

import java.util.Calendar

/**
 * One stored reminder; days is a seven-character mask of '0'/'1' per weekday.
 */
class ReminderEntry(
    @JvmField
    var reminderId: Int,
    @JvmField
    var repeating: Boolean,
    @JvmField
    var days: String,
    @JvmField
    var time: Calendar,
    @JvmField
    var enabled: Boolean
)
{
    /**
     * The same values under the names the preferences code uses: the id, whether the reminder is
     * on (repeating) and its pending state (enabled).
     */
    val id: Int get() = reminderId
    val isReminderOn: Boolean get() = repeating
    val pendingState: Boolean get() = enabled
}
