/*
 * Walks from first toward last by step and stops after returning last. The value must land exactly
 * on last, because nextInt only compares it for equality. An empty progression starts with hasNext
 * false and next on last, so nextInt throws.
 */
package ranges

import java.util.NoSuchElementException

@PublishedApi internal class IntProgressionIterator(
    first: Int,
    last: Int,
    private val step: Int
) : IntIterator() {
    private val finalElement = last
    private var hasNext = if (step > 0) first <= last else first >= last
    private var next = if (hasNext) first else finalElement

    override fun hasNext(): Boolean = hasNext

    override fun nextInt(): Int {
        val value = next
        if (value == finalElement) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value
    }
}
