package app.callbacks

import androidx.core.widget.NestedScrollView
import app.backup.ThemeUtils
import com.google.android.material.appbar.AppBarLayout
import com.lannero.diary.activity.MainActivity
import journal.notebook.memoir.write.diary.R

/**
 * NestedScrollView twin of app.backup.AppBarScrollListener: the app bar is flat while the content
 * is scrolled to the top and elevated otherwise. The scroll view must sit in MainActivity.
 */
class ScrollChangeListener(private val scrollView: NestedScrollView) : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val appBar = (scrollView.context as MainActivity).findCachedViewById(R.id.appBar) as AppBarLayout
        ThemeUtils.setAppBarElevation(appBar, !scrollView.canScrollVertically(-1))
    }
}
