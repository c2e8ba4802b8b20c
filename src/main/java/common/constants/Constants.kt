package common.constants

/**
 * String constants; all fields are public mutable statics.
 */
object Constants {
    @JvmField
    var TIMED_ONE_DAY: String = "timed_one_day"
}
