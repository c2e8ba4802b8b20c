package xc.Qom

/**
 * String constants; all fields are public mutable statics.
 */
object zWurNwHkLWlAA {
    /**
     * Null-check label of an extension function's receiver.
     */
    @JvmField
    var NMIXR: String = "<this>"
}
