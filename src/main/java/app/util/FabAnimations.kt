package app.util

import android.view.View

/** Shows and hides the list screen's add button with a short scale animation. */
object FabAnimations {
    private const val DURATION_MS = 200L

    @JvmStatic
    fun show(fab: View) {
        fab.animate().cancel()
        fab.visibility = View.VISIBLE
        fab.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(DURATION_MS).start()
    }

    @JvmStatic
    fun hide(fab: View) {
        fab.animate().cancel()
        fab.animate().scaleX(0f).scaleY(0f).alpha(0f).setDuration(DURATION_MS)
            .withEndAction { fab.visibility = View.GONE }.start()
    }
}
