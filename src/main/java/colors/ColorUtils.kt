package colors

import android.content.res.Resources
import android.view.View
import androidx.core.content.res.ResourcesCompat

/** Colour resources resolved against the theme of the view that shows them. */
object ColorUtils {
    @JvmStatic
    fun resolveColor(view: View, resources: Resources, colorRes: Int): Int =
        ResourcesCompat.getColor(resources, colorRes, view.context.theme)
}
