package strings.table

/**
 * String constants; all fields are public mutable statics.
 */
object StringTable {
    @JvmField
    var firstCharError: String = "Char sequence is empty."
}
