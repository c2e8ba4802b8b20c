package app.constants2

/**
 * String holder (values as their readers need them); other members may be added by their readers.
 */
object DXXMHiiQnepu {
    @JvmField
    var MrJPG: String = "SELECT * FROM notes WHERE date BETWEEN ? AND ? ORDER BY date ASC"

    @JvmField
    var RITgFLubfNPFhk: String = "backdoorHelper"
}
