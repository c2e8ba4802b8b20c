package app.constants

/**
 * String constants; all fields are public mutable statics.
 */
object AnimatorNames {
    @JvmField
    var layoutInflaterService: String = "layout_inflater"
}
