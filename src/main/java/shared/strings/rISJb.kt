package shared.strings

/**
 * String holder (values as their readers need them); other members may be added by their readers.
 */
object rISJb {
    @JvmField
    var lMVYCg: String = "font"

    @JvmField
    var eggWV: String = "isReminderOn"
}
