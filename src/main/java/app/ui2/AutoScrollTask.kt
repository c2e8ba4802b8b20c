/*
 * On each timer tick, which runs off the UI thread, posts a code-0 ActionRunnable to the main
 * looper so the pager advances there.
 */
package app.ui2

import android.os.Handler
import android.os.Looper
import androidx.viewpager.widget.ViewPager
import java.util.TimerTask

class AutoScrollTask(
    private val pager: ViewPager, private val fragment: MeFragment
) : TimerTask() {
    override fun run() {

        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(ActionRunnable(0, pager, fragment), 0)
    }
}
