/*
 * Updates the note list's toolbar when the list's scroll state changes. Elevation is applied only
 * while the list is idle at its top; the gradient overlay is hidden then, or whenever the user has
 * any pro purchase.
 */
package app.ui2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import app.backup.ThemeUtils
import app.pro.BillingManager
import com.lannero.diary.activity.MainActivity
import journal.notebook.memoir.write.diary.R
import android.widget.FrameLayout

class ToolbarScrollListener(val fragment: NoteListFragment) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val appBar = (recyclerView.context as MainActivity).findViewById<AppBarLayout>(R.id.appBar)

        // canScrollVertically(-1) is false only at the top, and state 0 is idle.
        val shouldApplyElevation =
            !recyclerView.canScrollVertically(-1) && newState == 0
        ThemeUtils.setAppBarElevation(appBar, shouldApplyElevation)

        (fragment.findCachedView(R.id.toolbarGradientView) as FrameLayout).visibility =
            if (!recyclerView.canScrollVertically(-1) && newState == 0 || BillingManager.hasAnyPro(recyclerView.context)) View.GONE else View.VISIBLE
    }
}
