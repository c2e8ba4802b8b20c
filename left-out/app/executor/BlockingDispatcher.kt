/*
 * Sends each block to the default dispatcher's scheduler as a task under the blocking context.
 */
package app.executor

import context.LocalStorageViewModel
import coroutines.MeViewModel

internal object BlockingDispatcher : MeViewModel() {
  override fun dispatch(context: LocalStorageViewModel, block: Runnable) {
    DispatcherHolder.defaultDispatcher.scheduler.dispatch(block, EmojiPagerListener.blockingContext, false)
  }
}
