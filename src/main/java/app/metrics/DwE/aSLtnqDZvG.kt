package app.metrics.DwE

/**
 * String constants; all fields are public mutable statics.
 */
object aSLtnqDZvG {
    @JvmField
    var WAw: String = "lastId"

    @JvmField
    var DduZClqQxLpyJQY: String = "none"
}
