package constants.store

/**
 * String constants; all fields are public mutable statics.
 */
object StoredConstants {
    @JvmField
    var VALUE: String = "originalPriceAmountMicros:"
}
