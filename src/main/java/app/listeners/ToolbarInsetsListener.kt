/*
 * Whenever insets are dispatched, the system window top inset becomes the toolbar's top margin.
 */
package app.listeners

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.lannero.diary.activity.MainActivity
import journal.notebook.memoir.write.diary.R

class ToolbarInsetsListener(
    val activity: MainActivity
) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        (activity.findCachedViewById(R.id.toolbar) as Toolbar).layoutParams.let { params ->
            val mParams = params as ViewGroup.MarginLayoutParams
            // Each dispatch overwrites the top margin with systemWindowInsetTop, so repeated calls never add
            // up.
            mParams.topMargin = insets.systemWindowInsetTop
        }
        // The returned copy has its system window insets consumed, so later handling of this
        // dispatch sees them as zero.
        return insets.consumeSystemWindowInsets()
    }
}
