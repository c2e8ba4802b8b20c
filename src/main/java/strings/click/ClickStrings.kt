package strings.click

/**
 * String constants; all fields are public mutable statics.
 */
object ClickStrings {
    @JvmField
    var value: String = "this\$0"
}
