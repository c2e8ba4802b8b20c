/*
 * Declares a sequence that can also return a Chunk for an index.
 */
package sequence

interface IndexedSequence<T> : Sequence<T> {
    fun chunkAt(index: Int): Chunk
}
