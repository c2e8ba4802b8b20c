package app.backup;

import editor.NoteDateCallback;
import importing.ImportCallback;
import kotlin.jvm.internal.Intrinsics;
import notes.NoteDateHolder;

/**
 * One Runnable for three jobs chosen by kind. target must have the type that kind expects, or the
 * cast throws ClassCastException.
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
            // Same increment as ProgressIncrementTask.
            case 0: {
                DropboxBackup backup = (DropboxBackup) target;
                androidx.lifecycle.t_2<Integer> progress = backup.getViewModel().progressCount;
                Object current = backup.getViewModel().progressCount.d();
                Intrinsics.checkNotNull(current);
                progress.k(((Number) current).intValue() + 1);
                return;
            }
            case 1: {
                NoteDateHolder holder = (NoteDateHolder) target;
                holder.updates.submit(new NoteDateCallback(holder));
                return;
            }
            // Any kind other than 0 or 1 treats target as an ImportCallback.
            default:
                ImportCallback importCallback = (ImportCallback) target;
                importCallback.setDone(true);
                return;
        }
    }
}
