package app.util2

import java.util.NoSuchElementException
import strings.table.StringTable

object StringChars {

    /** Returns the first character of this string; throws if the string is empty. */
    @JvmStatic
    fun String.firstChar(): Char {
        // Check first, so an empty string fails with a clear message.
        if (isEmpty()) throw NoSuchElementException(StringTable.firstCharError)
        return this[0]
    }
}
