/*
 * Reacts only to true, hiding the dimScreen overlay and the exportProgressBar; a false value
 * leaves both untouched, and a non-Boolean argument fails the cast.
 */
package app.listeners

import android.view.View
import android.widget.ProgressBar
import com.lannero.diary.activity.MainActivity
import journal.notebook.memoir.write.diary.R
import kotlin.jvm.internal.Lambda

class ExportProgressObserver(private val activity: MainActivity) : Lambda<Unit>(1), (Any?) -> Unit {

    override fun invoke(it: Any?) {
        if (it as Boolean) {
            val dimScreen: View = activity.findViewById(R.id.dimScreen)
            dimScreen.visibility = View.GONE
            val exportProgressBar: ProgressBar = activity.findViewById(R.id.exportProgressBar)
            exportProgressBar.visibility = View.GONE
        }
    }

}
