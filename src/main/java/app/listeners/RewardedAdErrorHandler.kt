/*
 * Handles only a true value. It hides the dim overlay and the progress bar, then shows the
 * rewarded-ad error toast only when fragmentHelper.d(NoteFragment::class.java) returns true.
 */
package app.listeners

import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import com.lannero.diary.activity.MainActivity
import editor.NoteFragment
import journal.notebook.memoir.write.diary.R
import kotlin.jvm.internal.Lambda

class RewardedAdErrorHandler(private val activity: MainActivity) : Lambda<Unit>(1), (Any?) -> Unit {

    override fun invoke(it: Any?) {
        if (it as Boolean) {
            val dimScreen: View = activity.findViewById(R.id.dimScreen)
            dimScreen.visibility = View.GONE
            val exportProgressBar: ProgressBar = activity.findViewById(R.id.exportProgressBar)
            exportProgressBar.visibility = View.GONE
            if (activity.fragmentHelper.d(NoteFragment::class.java)) {
                val toast = Toast.makeText(
                    activity,
                    activity.resources.getString(R.string.rewarded_ad_error),
                    Toast.LENGTH_SHORT
                )
                toast.show()
            }
            // Setting rewardedAdFailed back to false means each failure is handled once, because a
            // false value skips this whole block.
            activity.adsVM.rewardedAdFailed.value = false
        }
    }

}
