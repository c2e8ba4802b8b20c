/*
 * Runs the action picked by an integer kind against an untyped target; the kind is fixed at
 * construction and checked on each run.
 */
package app.backup;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kind 0 counts one restored Dropbox entry; target must then be the DropboxBackup. Other kinds do
 * nothing.
 */
public final class TaskDispatcher implements Runnable {

    public final int kind;
    public final Object target;

    public TaskDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // A target of any other type throws ClassCastException here.
                DropboxBackup backup = (DropboxBackup) target;
                androidx.lifecycle.MutableLiveData<Integer> progress = backup.getViewModel().getProgress();
                Object current = backup.getViewModel().getProgress().getValue();
                // An unset progress value throws here instead of counting up from zero.
                Intrinsics.checkNotNull(current);
                // setValue must be called on the main thread, so run has to execute there.
                progress.setValue(((Number) current).intValue() + 1);
                return;
            }
            default:
                return;
        }
    }
}
