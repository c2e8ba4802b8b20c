package m7.Uj

/**
 * String holder (values as their readers need them); other members may be added by their readers.
 */
object ATZkPpbhki {
    @JvmField
    var zHyJD: String = "date"
}
