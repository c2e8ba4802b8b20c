package app.backup;

import kotlin.jvm.internal.Intrinsics;

/**
 * Adds one to the view model's progress. checkNotNull makes an unset count fail rather than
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
        androidx.lifecycle.MutableLiveData<Integer> progress = backup.getViewModel().getProgress();
        Object value = backup.getViewModel().getProgress().getValue();
        Intrinsics.checkNotNull(value);
        progress.setValue(((Number) value).intValue() + 1);
    }
}
