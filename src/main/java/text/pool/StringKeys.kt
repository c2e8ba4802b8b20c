package text.pool

/**
 * String constants; all fields are public mutable statics.
 */
object StringKeys {
    @JvmField
    var DATE_PATTERN: String = "EEE, dd MMM, yyyy"
}
