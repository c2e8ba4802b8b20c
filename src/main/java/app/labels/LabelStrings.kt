package app.labels

/**
 * String constants; all fields are public mutable statics.
 */
object LabelStrings {
    /**
     * Null-check label of the scroll view parameter of a scroll listener.
     */
    @JvmField
    var scrollViewLabel: String = "<anonymous parameter 0>"
}
