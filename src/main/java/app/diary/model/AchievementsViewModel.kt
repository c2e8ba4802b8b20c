/*
 * Keeps which of six trophies are unlocked and which one was just earned, as LiveData the screen
 * observes, backed by PreferencesHelper and its SharedPreferences. The init block loads every
 * flag, sets no trophy as selected and reads whether the screen should scroll to the achievements
 * card. Callers report events through checkTrophy or checkVarietyTrophy. Those run the counter or
 * threshold checks and then call selectTrophy and unlockTrophy, which update the LiveData and
 * persist the flag.
 */
package app.diary.model

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.backup.PreferencesHelper
import app.util.PreferenceUtils
import java.util.stream.Collectors

class AchievementsViewModel(application : Application) : AndroidViewModel(application) {
    val prefs : PreferencesHelper
    /**
     * Index of the trophy to highlight, or -1 when none is selected.
     */
    val selectedTrophy : MutableLiveData<Int> = MutableLiveData()
    /**
     * One flag per trophy index 0 to 5, so unlockTrophy throws for any other position.
     */
    val trophyUnlocked : Array<MutableLiveData<Boolean>> = Array(6) { i : Int -> MutableLiveData(false) }
    val isCardShown : MutableLiveData<Boolean> = MutableLiveData(false)
    val shouldScrollToAchievements : MutableLiveData<Boolean> = MutableLiveData()

    init {
        prefs = PreferencesHelper(application)
        selectedTrophy.value = -1
        for (i in trophyUnlocked.indices) {
            trophyUnlocked[i].value = prefs.isTrophyUnlocked(i)
        }
        shouldScrollToAchievements.value = prefs.prefs.getBoolean("shouldScrollToAchievementsCard", false)
    }

    fun isTrophyUnlocked(position : Int) : Boolean = prefs.isTrophyEarned(position)

    fun selectTrophy(position : Int) {
        selectedTrophy.value = position
    }

    /**
     * Sets the LiveData flag and writes key "trophy" plus the position, for example "trophy3".
     * Repeated calls rewrite the same true value.
     */
    fun unlockTrophy(position : Int) {
        trophyUnlocked[position].value = true
        prefs.prefs.edit().putBoolean("trophy$position", true).apply()
    }

    /**
     * Takes the notes that ValidMoodFilter keeps and awards trophy 4 once six distinct moods
     * appear. For moods 1,2,1,3,4,5,6 the list reaches six at the last note. With fewer than six
     * valid notes it does nothing.
     */
    fun checkVarietyTrophy(notes : ArrayList<Note>) {
        val validNotes : List<Note> = notes.stream().filter(ValidMoodFilter()).collect(Collectors.toList())
        if (validNotes.size >= 6) {
            val moodList : ArrayList<Int> = ArrayList()
            moodList.add(validNotes[0].mood)
            for (i in 1 until validNotes.size) {
                if (!moodList.contains(validNotes[i].mood)) {
                    moodList.add(validNotes[i].mood)
                    if (moodList.size == 6) {
                        checkTrophy(4)
                        break
                    }
                }
            }
        }
    }

    /**
     * Cases 1 to 3 increment a stored counter on every call and unlock at 15, 3 and 3
     * respectively. Each case checks before calling unlockTrophy, so a trophy is selected only on
     * the call that first unlocks it. Numbers outside 0 to 5 do nothing.
     */
    fun checkTrophy(number : Int) {
        when (number) {
            0 -> {
                if (!isTrophyUnlocked(0)) {
                    selectTrophy(0)
                }
                unlockTrophy(0)
            }
            1 -> {
                val writtenNotesCount = prefs.prefs.getInt("writtenNotesCount", 0) + 1
                PreferenceUtils.putInt(prefs.prefs, "writtenNotesCount", writtenNotesCount)
                if (prefs.prefs.getInt("writtenNotesCount", 0) >= 15) {
                    if (!isTrophyUnlocked(1)) {
                        selectTrophy(1)
                    }
                    unlockTrophy(1)
                }
            }
            2 -> {
                val exportToTextCount = prefs.prefs.getInt("exportToTextCount", 0) + 1
                PreferenceUtils.putInt(prefs.prefs, "exportToTextCount", exportToTextCount)
                if (prefs.prefs.getInt("exportToTextCount", 0) >= 3) {
                    if (!isTrophyUnlocked(2)) {
                        selectTrophy(2)
                    }
                    unlockTrophy(2)
                }
            }
            3 -> {
                val differentThemeCount = prefs.prefs.getInt("differentThemeCount", 0) + 1
                PreferenceUtils.putInt(prefs.prefs, "differentThemeCount", differentThemeCount)
                if (prefs.prefs.getInt("differentThemeCount", 0) >= 3) {
                    if (!isTrophyUnlocked(3)) {
                        selectTrophy(3)
                    }
                    unlockTrophy(3)
                }
            }
            4 -> {
                if (!isTrophyUnlocked(4)) {
                    selectTrophy(4)
                }
                unlockTrophy(4)
            }
            5 -> {
                if (!isTrophyUnlocked(5)) {
                    selectTrophy(5)
                }
                unlockTrophy(5)
            }
        }
    }
}
