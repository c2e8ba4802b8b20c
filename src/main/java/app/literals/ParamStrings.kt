package app.literals

/**
 * String constants; all fields are public mutable statics.
 */
object ParamStrings {
    /** Name of the outer-instance parameter of a listener made from a lambda. */
    @JvmField
    var paramName: String = "this\$0"
}
