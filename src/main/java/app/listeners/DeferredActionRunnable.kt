/*
 * Holds work to run later, chosen by runnableType: either showing the achievements dialog on
 * MainActivity or hiding the soft keyboard for a view. Any other runnableType does nothing.
 */
package app.listeners

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.Lifecycle
import com.lannero.diary.activity.MainActivity
import app.dialog.AchievementsDialogFragment

/**
 * runnableType also fixes the type of target: 0 needs MainActivity, 1 a View; a mismatch throws
 * ClassCastException.
 */
class DeferredActionRunnable(private val runnableType: Int, private val target: Any) : Runnable {

    override fun run() {
        when(runnableType){
            0 -> {
                val mainActivity = target as MainActivity
                // The runnable may fire after the activity has left the resumed state. Showing a
                // DialogFragment after state is saved throws IllegalStateException, so the dialog
                // is skipped unless RESUMED.
                if (mainActivity.lifecycle.currentState == Lifecycle.State.RESUMED) {
                    AchievementsDialogFragment().show(mainActivity.supportFragmentManager, null)
                }
            }
            1 -> {
                val input = target as View
                val inputMethodManager =
                    input.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // Uses the view's window token with flags 0. The view must still be attached, or
                // the token is null and nothing is hidden.
                inputMethodManager.hideSoftInputFromWindow(input.windowToken, 0)
            }
        }
    }
}
