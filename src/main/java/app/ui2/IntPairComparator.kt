/*
 * Orders pairs ascending by second value truncated to Int, so 2.9 equals 2.1.
 */
package app.ui2

class IntPairComparator<T> : Comparator<Pair<T, Number>> {
    override fun compare(o1: Pair<T, Number>, o2: Pair<T, Number>): Int {
        return compareValues(o1.second.toInt(), o2.second.toInt())
    }
}
