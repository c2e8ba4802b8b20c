package strings.observer

/**
 * String constants; all fields are public mutable statics.
 */
object ObserverStrings {
    @JvmField
    var value: String = "\$tmp0"
}
