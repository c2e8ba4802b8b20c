/*
 * Supplies the activity-scoped AchievementsViewModel as a function object; repeated calls give one
 * instance, and context must be a MainActivity.
 */
package app.backup

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import app.diary.model.AchievementsViewModel
import com.lannero.diary.activity.MainActivity

class BackupViewModelInit(val context: Context) : () -> AchievementsViewModel {
    override fun invoke(): AchievementsViewModel {
        return ViewModelProvider(context as MainActivity)[AchievementsViewModel::class.java]
    }
}
