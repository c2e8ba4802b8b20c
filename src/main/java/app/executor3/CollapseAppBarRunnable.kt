/*
 * Collapses MainActivity's app bar for a MeFragment receiver and does nothing if the fragment has
 * no activity; arity is not read.
 */
package app.executor3

import app.ui2.MeFragment
import com.lannero.diary.activity.MainActivity
import com.google.android.material.appbar.AppBarLayout
import journal.notebook.memoir.write.diary.R

class CollapseAppBarRunnable(val arity: Int, val receiver: Any?) : Runnable {

    override fun run() {
        val meFragment = receiver as MeFragment
        val mainActivity = meFragment.activity as MainActivity?
        mainActivity?.run {
            findViewById<AppBarLayout>(R.id.appBar).setExpanded(false)
        }
    }
}
