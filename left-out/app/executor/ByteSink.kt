package app.executor

import io.ByteWriterHolder

/**
 * An abstraction to write byte-oriented data to some destination.
 */
internal abstract class ByteSink {

  /**
   * One static writer is shared by every sink subclass, not held per instance.
   */
  companion object {
    /**
     * The shared [ByteWriterHolder.Writer], or `null` if it has not yet been set.
     */
    @JvmField
    var writer: ByteWriterHolder.Writer? = null
  }

  /**
   * Writes `byteCount` bytes from `data` starting at `sourceOffset` to this sink.
   */
  abstract fun write(data: ByteArray, sourceOffset: Int, byteCount: Int)
}
