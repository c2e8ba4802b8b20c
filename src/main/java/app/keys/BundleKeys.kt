package app.keys

/**
 * String constants; all fields are public mutable statics.
 */
object BundleKeys {
    /** Name of the outer-instance parameter of a listener made from a lambda. */
    @JvmField
    var paramName: String = "this\$0"
}
