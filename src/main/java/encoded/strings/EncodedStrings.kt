package encoded.strings

/**
 * String constants; all fields are public mutable statics.
 */
object EncodedStrings {
    /**
     * Name of MainActivity's lateinit view model, reported when it is read before being set.
     */
    @JvmField
    var TEXT: String = "noteListVM"
}
