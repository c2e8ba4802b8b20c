package s9.TWg

/**
 * String constants; all fields are public mutable statics.
 */
object UQRm {
    @JvmField
    var ydeoEsskPaqIY: String = "lastEditNoteDate"

    @JvmField
    var FwEMcoUjjeOo: String = "crown"

    @JvmField
    var uamNvEsYzqUyi: String = "{\r\n    \"email\": \""
}
