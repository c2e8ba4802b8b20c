/*
 * Lazily yields the value from source, then step applied to each previous value, stopping at the
 * first null; each new iterator calls source again. The iterator keeps one look-ahead value, so
 * hasNext and next may be called in any order.
 */
package sequence

class GeneratorSequence<T>(val source: () -> T?) : Sequence<T> {
    // Fixed step that derives each value from the previous one
    val step: (T) -> T? = we.f_2.E as (T) -> T?

    override fun iterator(): Iterator<T> = GeneratorIterator()

    inner class GeneratorIterator : Iterator<T> {
        var nextValue: T? = null
        var state = -2 // Uninitialized state

        fun computeNext() {
            nextValue = if (state == -2) source() else step(nextValue!!)
            state = if (nextValue == null) 0 else 1
        }

        override fun hasNext(): Boolean {
            if (state < 0) computeNext()
            return state == 1
        }

        override fun next(): T {
            if (state < 0) computeNext()
            if (state == 0) throw NoSuchElementException()
            val result = nextValue!!
            // State -1 makes the next hasNext or next derive the following value from the one just
            // returned.
            state = -1 // Reset for next computation
            return result
        }
    }
}
