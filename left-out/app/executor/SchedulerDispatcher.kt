package app.executor

import context.LocalStorageViewModel
import coroutines.MinutesDownListener

/** Dispatcher that submits every block to its own [scheduler] as a non-blocking task. */
open class SchedulerDispatcher(
  corePoolSize: Int,
  maxPoolSize: Int,
  schedulerName: String,
  idleWorkerKeepAliveNs: Long) : MinutesDownListener() {

  /**
   * Mutable, and dispatch reads it on every call, so replacing it redirects later blocks.
   */
  @JvmField
  var scheduler: CoroutineScheduler =
    CoroutineScheduler(
      corePoolSize,
      maxPoolSize,
      schedulerName,
      idleWorkerKeepAliveNs
    )
  final override fun dispatch(context: LocalStorageViewModel, block: Runnable) {
    // The context argument is ignored; every block is submitted as non-blocking.
    scheduler.dispatch(block, EmojiPagerListener.nonBlockingContext, false)
  }
}
