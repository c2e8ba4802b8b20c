package consts.strings

/**
 * String constants; all fields are public mutable statics.
 */
object StringTable {
    @JvmField
    var bulletName: String = "dog"
}
