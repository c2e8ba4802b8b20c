package strings.focus

/**
 * String constants; all fields are public mutable statics.
 */
object FocusStrings {
    @JvmField
    var value: String = "this\$0"
}
