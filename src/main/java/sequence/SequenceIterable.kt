/*
 * Adapts a sequence to Iterable by delegating each iterator() call to it.
 */
package sequence

class SequenceIterable(val sequence: Sequence<Any?>) :
    Iterable<Any?> {
    override fun iterator(): Iterator<Any?> {
        return sequence.iterator()
    }
}
