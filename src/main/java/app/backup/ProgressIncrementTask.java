package app.backup;

import kotlin.jvm.internal.Intrinsics;

/**
 * Adds one to the view model's progressCount. checkNotNull makes an unset count fail rather than
 * being treated as zero.
 */
public final class ProgressIncrementTask implements Runnable {
    public final DropboxBackup owner;

    public ProgressIncrementTask(DropboxBackup backup) {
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
