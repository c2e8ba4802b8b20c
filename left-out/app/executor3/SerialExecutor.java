/*
 * Runs submitted tasks one at a time, in order, on the delegate executor. execute queues a wrapper
 * under the instance lock and starts the chain only while active is null. Each wrapper calls
 * scheduleNext when it is done, which polls the next task into active.
 */
package app.executor3;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class SerialExecutor implements Executor {
    public final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    public final Executor delegate;
    public Runnable active;

    public SerialExecutor(Executor executor) {
        this.delegate = executor;
    }

    public final void scheduleNext() {
        synchronized (this) {
            active = tasks.poll();
            if (active != null)
                delegate.execute(active);
        }
    }

    @Override
    public final void execute(Runnable task) {
        synchronized (this) {
            tasks.offer(new Runnable() {
                @Override
                public final void run() {
                    try {
                        task.run();
                    } finally {
                        // Runs even when the task throws, so active still advances and the queue
                        // never stalls.
                        scheduleNext();
                    }
                }
            });
            if (active == null) {
                scheduleNext();
            }
        }
    }
}
