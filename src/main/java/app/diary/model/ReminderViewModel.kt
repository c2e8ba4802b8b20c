/*
 * Exposes each stored reminder's time, on flag and weekday string as observable values and writes
 * every change back through PreferencesHelper. Reminders load once in the constructor, sorted by
 * id, and the lists are indexed by reminder id. The id -1 makes getters return detached defaults
 * and setters do nothing. Setting a time moves it to its next occurrence and turns the reminder
 * on. An empty weekday string gets the weekday of that occurrence.
 */
package app.diary.model

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.backup.PreferencesHelper
import java.util.Calendar
import java.util.Collections
import java.util.Comparator

class ReminderViewModel(application: Application) : AndroidViewModel(application) {

    // live data per reminder
    @JvmField
    var timeLiveData: ArrayList<MutableLiveData<Calendar>> = ArrayList()
    @JvmField
    var enabledLiveData: ArrayList<MutableLiveData<Boolean>> = ArrayList()
    @JvmField
    var daysLiveData: ArrayList<MutableLiveData<String>> = ArrayList()
    /**
     * Plain values copied from ReminderEntry.enabled; setEnabled does not change them.
     */
    @JvmField
    var activeLiveData: ArrayList<Boolean> = ArrayList()
    // shared preferences
    @JvmField
    var settings: PreferencesHelper = PreferencesHelper(getApplication())

    init {
        // load reminders from shared preferences
        val entries: ArrayList<ReminderEntry> = settings.getReminders()
        Collections.sort(entries, Comparator.comparingInt { entry: ReminderEntry -> entry.reminderId })
        var starterTime: MutableLiveData<Calendar> = MutableLiveData()
        var startingEnabledRepeating: MutableLiveData<Boolean> = MutableLiveData()
        var startingDays: MutableLiveData<String> = MutableLiveData()


        for (entry in entries) {
            starterTime.value = entry.time
            startingEnabledRepeating.value = entry.repeating
            startingDays.value = entry.days
            timeLiveData.add(starterTime)
            enabledLiveData.add(startingEnabledRepeating)
            daysLiveData.add(startingDays)
            activeLiveData.add(entry.enabled)
            // New objects for the next entry, so each list slot gets its own LiveData instead of
            // all slots sharing one.
            starterTime = MutableLiveData()
            startingEnabledRepeating = MutableLiveData()
            startingDays = MutableLiveData()
        }
    }

    fun getTime(reminderId: Int): MutableLiveData<Calendar> {
        return if (reminderId != -1) {
            timeLiveData[reminderId]
        } else {
            MutableLiveData(Calendar.getInstance())
        }
    }

    /**
     * Seven characters, one per weekday counted from the locale's first day of the week, with '1'
     * meaning on.
     */
    fun getDays(reminderId: Int): MutableLiveData<String> {
        return if (reminderId != -1) {
            daysLiveData[reminderId]
        } else {
            MutableLiveData("1111111")
        }
    }

    /**
     * When no weekday is selected but the reminder is on, this getter first marks the weekday of
     * the next occurrence.
     */
    fun getEnabled(reminderId: Int): MutableLiveData<Boolean> {
        return if (reminderId != -1) {
            if (daysLiveData[reminderId].value == "0000000") {
                if (enabledLiveData[reminderId].value!!) {
                    setDayOfWeekReminder(reminderId, timeLiveData[reminderId].value)
                }
            }
            enabledLiveData[reminderId]
        } else {
            MutableLiveData(false)
        }
    }

    /**
     * Changes newTime in place: it moves onto today and, if that is before now with seconds
     * cleared, onto tomorrow. Example: at 14:30, a time of 09:00 becomes tomorrow 09:00, and 15:00
     * stays today.
     */
    fun setReminderTime(reminderId: Int, newTime: Calendar) {
        if (reminderId != -1) {
            if (daysLiveData[reminderId].value == "0000000") {
                setDayOfWeekReminder(reminderId, newTime)
            }

            val currentCal: Calendar = Calendar.getInstance()
            newTime[Calendar.DAY_OF_YEAR] = currentCal[Calendar.DAY_OF_YEAR]
            currentCal[Calendar.SECOND] = 0
            currentCal[Calendar.MILLISECOND] = 0

            if (newTime.before(currentCal)) {
                newTime.add(Calendar.DAY_OF_YEAR, 1)
            }
            settings.setReminderTime(reminderId, newTime)
            timeLiveData[reminderId].value = newTime
            setEnabled(reminderId, true)
        }
    }

    fun setReminderDays(newDays: String, reminderId: Int) {
        if (reminderId != -1) {
            val currentDays: String = daysLiveData[reminderId].value!!
            // Lexicographic compare: the new string is greater only when its first differing day
            // is switched on, as with 0010000 against 0000000, which turns the reminder on;
            // 0000000 turns it off.
            if (newDays > currentDays) {
                setEnabled(reminderId, true)
            }
            if (newDays == "0000000") {
                setEnabled(reminderId, false)
            }
            settings.preferences.edit().putString("reminderDays$reminderId", newDays)
                .apply()
            daysLiveData[reminderId].value = newDays
        }
    }

    /**
     * Like setReminderTime, shifts newTime in place to its next occurrence and then marks that
     * weekday. Example: with Sunday as the first day, a Wednesday has DAY_OF_WEEK 4 and index 3,
     * so 0000000 becomes 0001000; with Monday first, a Sunday gives 1 - 2 + 7 = 6.
     */
    fun setDayOfWeekReminder(reminderId: Int, newTime: Calendar?) {
        if (reminderId != -1) {
            val s: String? = daysLiveData[reminderId].value
            val newDays: StringBuilder = StringBuilder(s)
            val currentCal: Calendar = Calendar.getInstance()
            newTime!![Calendar.DAY_OF_YEAR] = currentCal[Calendar.DAY_OF_YEAR]
            currentCal[Calendar.SECOND] = 0
            currentCal[Calendar.MILLISECOND] = 0
            if (newTime.before(currentCal)) {
                newTime.add(Calendar.DAY_OF_YEAR, 1)
            }

            // weekday index relative to the first day of the week; negative values wrap around by seven
            if (newTime[Calendar.DAY_OF_WEEK] - newTime.firstDayOfWeek < 0) {
                newDays.setCharAt(newTime[Calendar.DAY_OF_WEEK] - newTime.firstDayOfWeek + 7, '1')
            } else {
                newDays.setCharAt(newTime[Calendar.DAY_OF_WEEK] - newTime.firstDayOfWeek, '1')
            }
            val processedReminderDays: String = newDays.toString()
            setReminderDays(processedReminderDays, reminderId)
        }
    }

    fun setEnabled(reminderId: Int, enabled: Boolean) {
        if (reminderId != -1) {
            // Stored first: the observer's CommonUtils.scheduleReminder reads it.
            settings.setReminderOn(reminderId, enabled)
            enabledLiveData[reminderId].value = enabled
        }
    }
}
