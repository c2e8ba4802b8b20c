package app.backup

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.diary.model.AchievementsViewModel
import app.data.dao.DiaryTaskRunnable

/**
 * primary is the Context (a FragmentActivity) given to the constructor, secondary its
 * AchievementsViewModel.
 */
class DelayedRetryTask {
    val primary: Any?
    var secondary: Any? = null

    constructor(context: Context) {
        primary = context
        secondary = ViewModelProvider(context as FragmentActivity)[AchievementsViewModel::class.java]
    }

    // Marks achievement 0 and posts the follow-up runnable on the main thread.
    fun scheduleRetry() {
        if (!(secondary as AchievementsViewModel).isTrophyUnlocked(0)) {
            (secondary as AchievementsViewModel).checkTrophy(0)
            // The runnable is posted only when trophy 0 was not already unlocked. It runs
            // RETRY_DELAY, 1000 ms, later.
            Handler(Looper.getMainLooper()).postDelayed(DiaryTaskRunnable(2, this), RETRY_DELAY)
        }
    }

    companion object {
        private const val RETRY_DELAY = 1000L
    }
}
