package u.mXd

/**
 * String constants; all fields are public mutable statics.
 */
object NtgnNxKUsv {
    @JvmField
    var WqX: String = "stickerName:"
}
