/*
 * Exposes one iterator as a sequence, so its elements can be traversed only once.
 */
package sequence

class IteratorSequence(val iterator: Iterator<Any?>) :
    Sequence<Any?> {
    override fun iterator(): Iterator<Any?> {
        return iterator
    }
}
