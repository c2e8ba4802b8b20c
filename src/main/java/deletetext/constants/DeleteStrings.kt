package deletetext.constants

/**
 * String constants; all fields are public mutable statics.
 */
object DeleteStrings {
    @JvmField
    var parameterName: String = "this$0"
}
