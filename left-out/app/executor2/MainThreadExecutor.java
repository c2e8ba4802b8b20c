/*
 * Provides a process-wide singleton for main-thread work: post() hands runnables to a Handler on
 * the main Looper, and isMainThread() compares the current thread with the main Looper's thread.
 * The static Posting executor forwards each task to the singleton helper's executor, so it can go
 * wherever an Executor is needed.
 */
package app.executor2;

import android.os.Looper;

import app.executor.ByteSink;

import java.util.concurrent.Executor;

public final class MainThreadExecutor extends ByteSink {
    public static volatile MainThreadExecutor instance;
    public static final Posting executor = new Posting();
    public MainThreadHelper helper = new MainThreadHelper();

    /**
     * The volatile field lets the fast path skip the lock once set, and the second null check
     * inside the lock stops two racing threads from each creating an instance.
     */
    public static MainThreadExecutor getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (MainThreadExecutor.class) {
            if (instance == null) {
                instance = new MainThreadExecutor();
            }
        }
        return instance;
    }

    public final boolean isMainThread() {
        helper.getClass();
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public final void post(Runnable runnable) {
        MainThreadHelper local = helper;
        // The main-thread handler is created lazily on first use.
        if (local.handler == null) {
            // The handler is checked again under the helper's lock, so racing first posts still
            // create only one.
            synchronized (local.lock) {
                if (local.handler == null) {
                    local.handler = MainThreadHelper.create(Looper.getMainLooper());
                }
            }
        }
        local.handler.post(runnable);
    }

    public static final class Posting implements Executor {
        @Override
        public final void execute(Runnable runnable) {
            MainThreadExecutor.getInstance().helper.executor.execute(runnable);
        }
    }
}
