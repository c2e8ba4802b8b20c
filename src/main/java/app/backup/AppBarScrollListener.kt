package app.backup

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lannero.diary.activity.MainActivity
import com.google.android.material.appbar.AppBarLayout
import journal.notebook.memoir.write.diary.R

/**
 * RecyclerView scroll listener that manages the background and elevation of the app bar.
 *
 * Flattens the app bar when the list is at the top and idle, and elevates it otherwise.
 */
class AppBarScrollListener(group: ViewGroup) : RecyclerView.OnScrollListener() {
    val view: View = group

    /**
     * newState 0 is SCROLL_STATE_IDLE. The bar is flat only when the list is idle and cannot
     * scroll further up.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val context = (view as RecyclerView).context
        // The list's context must be MainActivity, otherwise the cast throws.
        val appBar = (context as MainActivity).findCachedViewById(R.id.appBar) as AppBarLayout
        val isAtTop = !recyclerView.canScrollVertically(-1) && newState == 0
        ThemeUtils.setAppBarElevation(appBar, isAtTop)
    }
}
