package compat

import android.content.res.Resources
import androidx.core.content.res.ResourcesCompat

/** Colour resources of a theme, under the names these callers use (= ResourcesCompat.getColor). */
object ColorResources {
    object Themed {
        @JvmStatic
        fun getColor(resources: Resources, id: Int, theme: Resources.Theme?): Int = ResourcesCompat.getColor(resources, id, theme)
    }
}
