package app.executor3

import app.ui2.MeFragment
import com.lannero.diary.activity.MainActivity
import com.google.android.material.appbar.AppBarLayout
import journal.notebook.memoir.write.diary.R

class CollapseAppBarRunnable(val arity: Int, val receiver: Any?) : Runnable {

    override fun run() {
        when (arity) {
            ARITY_QUOTES_VIEWMODEL -> {
                receiver as QuotesViewModel
                throw NullPointerException()
            }
            else -> {
                val meFragment = receiver as MeFragment
                // Nullable cast: a fragment with no activity yields null and the collapse is
                // skipped. A non-MainActivity host would throw.
                val mainActivity = meFragment.activity as MainActivity?
                mainActivity?.run {
                    (findCachedView(R.id.appBar) as AppBarLayout).setExpanded(false)
                }
            }
        }
    }

    companion object {
        const val ARITY_QUOTES_VIEWMODEL = 0
    }
}
