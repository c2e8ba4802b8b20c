package app.listeners

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.lannero.diary.activity.MainActivity
import journal.notebook.memoir.write.diary.R

class ToolbarInsetsListener(
    val activity: MainActivity
) : s0.p_2 {

    override fun a(
        view: View,
        insets: s0.u0_2
    ): s0.u0_2 {
        (activity.findCachedViewById(R.id.toolbar) as Toolbar).layoutParams.let { params ->
            val mParams = params as ViewGroup.MarginLayoutParams
            // Each dispatch overwrites the top margin with insets.d(), so repeated calls never add
            // up.
            mParams.topMargin = insets.d()
        }
        return insets.a.c()
    }
}
