package keys.values

/**
 * String holder (values as their readers need them); other members may be added by their readers.
 */
object StringKeys {
    @JvmField
    var primaryColumnType: String = "INTEGER"
}
