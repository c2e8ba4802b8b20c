package util.strings

/**
 * String constants; all fields are public mutable statics.
 */
object PreferenceStrings {
    @JvmField
    var preferencesSuffix: String = "_preferences"
}
