package c6.YQK

/**
 * String holder (values as their readers need them); other members may be added by their readers.
 */
object UtdxVxuJH {
    @JvmField
    var YCGOYGE: String = "id"

    @JvmField
    var qMmhhK: String = "quote_notification_enabled"
}
