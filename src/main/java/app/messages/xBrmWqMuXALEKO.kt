package app.messages

/**
 * String constants; all fields are public mutable statics.
 */
object xBrmWqMuXALEKO {
    @JvmField
    var Pnn: String = "N/A"

    @JvmField
    var IegoiRtXUEE: String = "input_method"

    @JvmField
    var cGisHIWtFgqrIE: String = " "
}
