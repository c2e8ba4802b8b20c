package gd.OIt

/**
 * String constants; all fields are public mutable statics.
 */
object DOrZvHojDwQuZc {
    @JvmField
    var RQlmodihjFSGS: String = "item_name"

    @JvmField
    var OBx: String = "/system/fonts/"
}
