/*
 * Resolves image sources named in HTML to drawables read from the root of the app's assets, or
 * null when the name is not among them.
 */
package app.backup

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Html

class AssetImageGetter(val context: Context) : Html.ImageGetter {
    val imageNames = context.assets.list("")?.toList()
    override fun getDrawable(source: String): Drawable? {
        return if (imageNames != null && imageNames.contains(source)) {
            val inputStream = context.assets?.open(source)
            val drawable = inputStream.use { Drawable.createFromStream(it, null) }
            // Each asset image is drawn in a fixed 50 by 50 box.
            drawable?.setBounds(0, 0, 50, 50)
            drawable
        } else {
            null
        }
    }
}
