package app.util

/**
 * String constants; all fields are public mutable statics.
 */
object BulletImages {
    /**
     * Opening list tag whose bullets are an image from the assets; the bullet name, ".png)" and
     * "\">" follow.
     */
    @JvmField
    var URL_PREFIX: String = "<ul style=\"list-style-image: url(file:///android_asset/"
}
