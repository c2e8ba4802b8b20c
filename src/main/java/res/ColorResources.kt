package res

import android.content.res.Resources
import androidx.core.content.res.ResourcesCompat

/** Colour resources of a theme, under the names these callers use (= ResourcesCompat.getColor). */
object ColorResources {
    object ColorResolver {
        @JvmStatic
        fun resolve(resources: Resources, id: Int, theme: Resources.Theme?): Int = ResourcesCompat.getColor(resources, id, theme)
    }

    object Compat {
        @JvmStatic
        fun getColor(resources: Resources, id: Int, theme: Resources.Theme?): Int = ResourcesCompat.getColor(resources, id, theme)
    }
}
