package x9.epMl

/**
 * String holder (values as their readers need them); other members may be added by their readers.
 */
object oLozvFxuWWLvYN {
    @JvmField
    var yAiUF: String = "notes"
}
