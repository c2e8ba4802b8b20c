/*
 * Adapts an OutcomeReceiver callback to a Resumable continuation. The receiver extends
 * AtomicBoolean and uses it as its outcome-received flag.
 */
package app.bundle

import android.os.OutcomeReceiver
import coroutine.Resumable
import java.util.concurrent.atomic.AtomicBoolean

class ContinuationOutcomeReceiver<R, E : Throwable>(val continuation: Resumable<R>) :AtomicBoolean(false)
    , OutcomeReceiver<R, E> {
    override fun onError(error: E) {
        // Only the first callback to flip the flag from false to true resumes the continuation;
        // any later result or error is dropped.
        if(compareAndSet(false, true)) {
            continuation.resume(androidx.activity.k_2.d(error))
        }
    }

    override fun onResult(result: R) {
        if(compareAndSet(false, true)) {
            continuation.resume(result)
        }
    }

    override fun toString(): String {
        return android.support.v4.media.a_2.e("ContinuationOutcomeReceiver(outcomeReceived = ").append(
            `get`()
        )
            .append(')').toString()
    }
}
