package app.backup;

import kotlin.jvm.internal.Intrinsics;

/**
 * Same as ProgressIncrementTask: adds one to progressCount and fails if it holds no value yet.
 */
public final class ProgressIncrementAltTask implements Runnable {
    public final DropboxBackup owner;

    public ProgressIncrementAltTask(DropboxBackup backup) {
        this.owner = backup;
    }

    @Override
    public final void run() {
        DropboxBackup backup = this.owner;
        androidx.lifecycle.t_2<Integer> progress = backup.getViewModel().progressCount;
        Object value = backup.getViewModel().progressCount.d();
        Intrinsics.checkNotNull(value);
        progress.k(((Number) value).intValue() + 1);
    }
}
