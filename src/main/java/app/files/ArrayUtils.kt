package app.files

object ArrayUtils {
    /**
     * The characters joined with no separator, e.g. the entered PIN digits as one string.
     */
    @JvmStatic
    fun joinChars(chars: CharArray): String {
        return chars.joinToString("")
    }
}
