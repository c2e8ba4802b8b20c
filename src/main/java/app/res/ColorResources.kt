/*
 * Passes colour and drawable lookups straight to ResourcesCompat, which applies the given theme
 * (it may be null) when resolving the resource.
 */
package app.res

import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat

/** Theme resources under the names these callers use (= ResourcesCompat.getColor / getDrawable). */
object ColorResources {
    object ColorResolver {
        @JvmStatic
        fun resolve(resources: Resources, id: Int, theme: Resources.Theme?): Int = ResourcesCompat.getColor(resources, id, theme)
    }

    object DrawableResolver {
        @JvmStatic
        fun resolve(resources: Resources, id: Int, theme: Resources.Theme?): Drawable? = ResourcesCompat.getDrawable(resources, id, theme)
    }
}
