/*
 * Lazily maps each element of the wrapped sequence through transformer; each iterator pulls from
 * its own underlying iterator and calls transformer only inside next.
 */
package sequence

class TransformingSequence<T, R>(
    val sequence: Sequence<T>,
    val transformer: (T) -> R
) : Sequence<R> {
    override fun iterator(): Iterator<R> {
        return TransformingIterator()
    }

    private inner class TransformingIterator : Iterator<R> {
        val iterator: Iterator<T> = this@TransformingSequence.sequence.iterator()

        override fun hasNext(): Boolean {
            return this.iterator.hasNext()
        }

        override fun next(): R {
            return this@TransformingSequence.transformer(this.iterator.next())
        }
    }
}
