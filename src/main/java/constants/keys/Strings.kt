package constants.keys

/**
 * String constants; all fields are public mutable statics.
 */
object Strings {
    @JvmField
    var keyguardService: String = "keyguard"
}
