/*
 * Wraps a Runnable as a Task carrying its enqueue time and context.
 */
package app.executor

import coroutines.ObjectIds

internal class RunnableTask(
  @JvmField val block: Runnable,
  enqueueTime: Long,
  taskContext: TaskContext
) : Task(enqueueTime, taskContext) {

  override fun run() {
    try {
      block.run()
    } finally {
      // In finally, so afterTask runs even when the block throws.
      taskContext.afterTask()
    }
  }

  override fun toString() = "Task[" +
    block::class.java.simpleName + '@' +
    ObjectIds.hexIdentity(block) + ", " +
    enqueueTime + ", " +
    taskContext + ']'
}
