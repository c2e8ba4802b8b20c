package colors

import android.content.res.Resources
import androidx.core.content.res.ResourcesCompat

/** Colour resources of a theme under the name these callers use (= ResourcesCompat.getColor). */
object ColorResolver {
    @JvmStatic
    fun resolve(resources: Resources, id: Int, theme: Resources.Theme?): Int = ResourcesCompat.getColor(resources, id, theme)
}
