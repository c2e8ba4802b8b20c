package app.executor

/**
 * A [ByteSink] that has a no-op for data writing.
 */
internal object EmptySink : ByteSink() {
  /**
   * Ignores all three arguments, so even out-of-range offsets or counts never throw.
   */
  override fun write(data: ByteArray, sourceOffset: Int, byteCount: Int) = Unit
}
