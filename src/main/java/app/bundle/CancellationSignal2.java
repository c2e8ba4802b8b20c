/*
 * Lets one thread cancel an operation and run the registered callback, while setOnCancelListener
 * waits out any callback still running. cancel() sets both flags under the monitor, runs the
 * listener outside it, then clears the in-progress flag and wakes waiters. A listener set after
 * cancellation runs at once on the setting thread.
 */
package app.bundle;

public final class CancellationSignal2 {
    public boolean isCanceled;
    public OnCancelListener listener;
    public boolean inProgress;

    public final void cancel() {
        OnCancelListener listener;
        synchronized (this) {
            // A second cancel() returns here, so the listener is not called again.
            if (this.isCanceled) {
                return;
            }
            this.isCanceled = true;
            this.inProgress = true;
            listener = this.listener;
        }
        if (listener != null) {
            try {
                listener.onCancel();
            } catch (Throwable e) {
                // The flag is cleared and waiters woken even when the listener throws, so callers
                // waiting in setOnCancelListener are not left blocked; the exception is then
                // rethrown.
                synchronized (this) {
                    this.inProgress = false;
                    notifyAll();
                    throw e;
                }
            }
        }
        synchronized (this) {
            this.inProgress = false;
            notifyAll();
        }
    }

    public final void setOnCancelListener(OnCancelListener listener) {
        synchronized (this) {
            // Wait until a running cancel() has finished notifying.
            while (this.inProgress) {
                try {
                    wait();
                } catch (InterruptedException unused) {
                }
            }
            // Setting the same listener again returns without calling it.
            if (this.listener == listener) {
                return;
            }
            this.listener = listener;
            if (!this.isCanceled || listener == null) {
                return;
            }
        }
        listener.onCancel();
    }

    public interface OnCancelListener {
        void onCancel();
    }
}
