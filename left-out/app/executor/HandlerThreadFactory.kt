package app.executor

import ads.InstanceFactory
import ads.TextUtil
import android.os.HandlerThread

/**
 * A [TaskContext] for one fixed task mode that can also create a [HandlerThread] named after it.
 */
internal class HandlerThreadFactory(@JvmField val mode: Int) : TaskContext, InstanceFactory {

  override fun taskMode() = mode

  /**
   * This context has nothing to release after a task.
   */
  override fun afterTask() = Unit

  override fun create(): Any? {
    // The thread comes back unstarted; call start() before using its looper. Each mode gives a
    // distinct name.
    return HandlerThread(TextUtil.concat("ExoPlayer:MediaCodecAsyncAdapter:", mode))
  }

  /**
   * Maps [mode] to its level code; unknown modes map to 0.
   */
  fun toPriorityLevel() = when (mode) {
    2 -> 10
    5 -> 11
    22 -> 1073741824
    23 -> 15
    29 -> 12
    42 -> 16
    else -> 0
  }
}
