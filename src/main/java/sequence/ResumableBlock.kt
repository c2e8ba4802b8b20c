/*
 * Abstract base whose subclasses implement resumeWith, given a result and a continuation.
 */
package sequence

import kotlin.coroutines.Continuation

abstract class ResumableBlock<T> {
    abstract fun resumeWith(result: Any?, cancellationWaiter: Continuation<Any?>)
}
