/*
 * Immutable two-value holder with structural equality: two Pairs are equal when both components
 * are equal.
 */
package kotlin.support

import java.io.Serializable

class Pair<out A, out B>(public val first: A, public val second: B) : Serializable {

    override fun toString(): String = "($first, $second)"
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Pair<*, *>) return false

        if (first != other.first) return false
        if (second != other.second) return false

        return true
    }

    override fun hashCode(): Int {
        // Null components hash to 0, and the 31 multiplier usually gives (a, b) and (b, a)
        // different hashes.
        var result = first?.hashCode() ?: 0
        result = 31 * result + (second?.hashCode() ?: 0)
        return result
    }
}
