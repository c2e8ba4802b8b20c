package app.executor

/**
 * A [Runnable] that carries its submission time and [TaskContext].
 *
 * @property enqueueTime the timestamp of task submission
 * @property taskContext the context holding the mode in which the task runs
 */
abstract class Task(
  @JvmField var enqueueTime: Long,
  @JvmField var taskContext: TaskContext
) : Runnable {

  /**
   * Defaults to enqueue time 0 and the non-blocking context; both fields can be reassigned later.
   */
  constructor() : this(0, EmojiPagerListener.nonBlockingContext)
}
