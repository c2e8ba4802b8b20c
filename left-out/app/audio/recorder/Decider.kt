/*
 * Settles one decision per instance: the first thread to swap its proposal in for the no-decision
 * marker wins, and later calls of a() return that decision.
 */
package app.audio.recorder

import app.audio.recorder.p_2
import f8.sc_2
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

abstract class Decider<T> : p_2() {

    @Volatile
    private var _consensus: Any? = AppUtils.noDecision

    /** Agrees on a single decision across threads, then passes it to [onDecided]. */
    final override fun a(value: Any?): Any? {
        val updater = CONSENSUS_UPDATER
        var decision: Any? = updater.get(this)
        val noDecision = AppUtils.noDecision
        if (decision === noDecision) {
            // Proposals are built before any swap is tried, so racing threads may each build one;
            // only the winner's is kept and the rest are dropped.
            val proposal = createDecision(value)
            decision = updater.get(this)
            if (decision === noDecision) {
                var won: Boolean
                // Retries only while the field still holds the marker; once another value appears,
                // this thread has lost and adopts that value.
                while (true) {
                    if (updater.compareAndSet(this, noDecision, proposal)) {
                        won = true
                        break
                    }
                    if (updater.get(this) !== noDecision) {
                        won = false
                        break
                    }
                }
                if (won) {
                    decision = proposal
                } else {
                    decision = CONSENSUS_UPDATER.get(this)
                }
            }
        }
        // Runs on every call, not just the first, and always receives the settled decision rather
        // than this call's own proposal.
        @Suppress("UNCHECKED_CAST")
        onDecided(value as T, decision)
        return decision
    }

    abstract fun onDecided(value: T, decision: Any?)

    abstract fun createDecision(value: Any?): sc_2

    companion object {
        @JvmField
        val CONSENSUS_UPDATER =
            AtomicReferenceFieldUpdater.newUpdater(
                Decider::class.java, Any::class.java, "_consensus"
            )
    }
}
