package app.enums

/**
 * The trophies, kept as int values (1-based, in the order of R.array.trophy_names and
 * trophy_images): ordinals(6) lists them, nameOf gives a value's constant name (sent with the
 * "trophy_unlocked" analytics event).
 */
object AlignmentMode {
    private val NAMES = arrayOf(
        "FIRST_NOTE", "WRITTEN_NOTES", "EXPORTS", "THEME_CHANGES", "MOOD_VARIETY", "LOYALTY"
    )

    @JvmStatic
    fun ordinals(count: Int): IntArray = IntArray(count) { it + 1 }

    @JvmStatic
    fun nameOf(value: Int): String = NAMES[value - 1]
}
