package restoretext.constants

/**
 * String constants; all fields are public mutable statics.
 */
object RestoreStrings {
    @JvmField
    var expressionName: String = "moviesDir.listFiles()"
}
