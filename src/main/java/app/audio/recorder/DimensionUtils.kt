package app.audio.recorder

import android.view.View

/**
 * Small helpers for sizes and file paths used by the adapters and view models.
 */
object DimensionUtils {
    /** The dimension resource [dimenRes] in pixels, read through the view's resources. */
    @JvmStatic
    fun getDimension(view: View, dimenRes: Int): Float = view.resources.getDimension(dimenRes)

    /** The path of [name] inside [directory]; the directory already ends with '/'. */
    @JvmStatic
    fun buildPath(directory: String, name: String): String = directory + name
}
