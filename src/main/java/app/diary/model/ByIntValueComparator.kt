/*
 * Orders pairs by their Int second value in ascending order, ignoring the first.
 */
package app.diary.model


class ByIntValueComparator<T> : Comparator<Pair<T, Int>> {
    override fun compare(left : Pair<T, Int>, right : Pair<T, Int>) : Int = compareValues(left.second, right.second)
}
