package app.executor

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.atomic.AtomicReferenceArray
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

// Ring buffer size; a power of two so that [MASK] turns an index into a slot.
private const val BUFFER_CAPACITY = 1 shl 7
/**
 * Keeps the low seven bits, e.g. index 130 and 127 = 2.
 */
private const val MASK = BUFFER_CAPACITY - 1

/**
 * Bounded ring buffer of [Task]s.
 *
 * A producer increments [producerIndex] after placing a task in a slot,
 * a consumer increments [consumerIndex] before taking a task from a slot.
 * A full buffer rejects new tasks. Blocking tasks in the buffer are counted
 * in [blockingTasksInBuffer].
 */
internal class WorkQueue {
    companion object {
        @JvmField
        val lastScheduledTaskUpdater = AtomicReferenceFieldUpdater.newUpdater(
            WorkQueue::class.java, Any::class.java, "lastScheduledTask"
        )

        @JvmField
        val producerIndexUpdater = AtomicIntegerFieldUpdater.newUpdater(WorkQueue::class.java, "producerIndex")

        @JvmField
        val consumerIndexUpdater = AtomicIntegerFieldUpdater.newUpdater(WorkQueue::class.java, "consumerIndex")

        @JvmField
        val blockingTasksInBufferUpdater = AtomicIntegerFieldUpdater.newUpdater(
            WorkQueue::class.java, "blockingTasksInBuffer"
        )
    }

    @Volatile
    private var lastScheduledTask: Any? = null

    @JvmField
    val buffer: AtomicReferenceArray<Task?> = AtomicReferenceArray(BUFFER_CAPACITY)

    @Volatile
    private var producerIndex = 0

    @Volatile
    private var consumerIndex = 0

    @Volatile
    private var blockingTasksInBuffer = 0

    /**
     * Removes and returns the oldest task, or `null` if the queue is empty.
     */
    fun poll(): Task? {
        while (true) {
            val tailLocal = consumerIndexUpdater.get(this)
            // Equal indices mean nothing is waiting.
            if (tailLocal - producerIndexUpdater.get(this) == 0) return null
            val index = tailLocal and MASK
            // Only the thread whose CAS wins owns this index; the others re-read and retry.
            if (!consumerIndexUpdater.compareAndSet(this, tailLocal, tailLocal + 1)) continue
            // stealTask may already have cleared the slot, so the claimed index is skipped.
            val value = buffer.getAndSet(index, null) ?: continue
            // Mode 1 is counted as blocking, which keeps the counter in step with offer.
            if (value.taskContext.taskMode() == 1) {
                blockingTasksInBufferUpdater.decrementAndGet(this)
            }
            return value
        }
    }

    /**
     * Takes the task from the slot of [consumerIndex] if its blocking mode equals [onlyBlocking].
     */
    internal fun stealTask(consumerIndex: Int, onlyBlocking: Boolean): Task? {
        val cur = consumerIndex and MASK
        val value = buffer[cur] ?: return null
        val isBlocking = (value.taskContext.taskMode() == 1)
        if (isBlocking != onlyBlocking) return null
        // Retries only while the slot still holds this same task; once another thread takes it,
        // give up.
        do {
            if (buffer.compareAndSet(cur, value, null)) {
                if (isBlocking) blockingTasksInBufferUpdater.decrementAndGet(this)
                return value
            }
        } while (buffer[cur] === value)

        return null
    }

    /**
     * Appends [task]; returns it back if the buffer is full, otherwise `null`.
     */
    fun offer(task: Task): Task? {
        // Full at 127 tasks, e.g. producer 200 and consumer 73; one slot always stays empty.
        return if (producerIndexUpdater.get(this) - consumerIndexUpdater.get(this) == BUFFER_CAPACITY - 1) {
            task
        } else {
            // The count rises before the task becomes visible, so it never lags behind the buffer.
            if (task.taskContext.taskMode() == 1) blockingTasksInBufferUpdater.incrementAndGet(this)
            val index = producerIndexUpdater.get(this) and MASK
            // A consumer may have claimed this slot but not yet nulled it; wait for that.
            while (buffer[index] != null) Thread.yield()
            buffer.lazySet(index, task)
            // The slot is written before the index is published.
            producerIndexUpdater.incrementAndGet(this)
            null
        }
    }
}
