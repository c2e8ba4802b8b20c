package rb.UuQr

/**
 * String constants; all fields are public mutable statics.
 */
object DUBvooxRbqC {
    @JvmField
    var UjK: String = "auto_backup:"

    @JvmField
    var Hpp: String = "\$tmp0"
}
