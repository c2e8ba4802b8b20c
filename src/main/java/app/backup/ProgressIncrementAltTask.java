/*
 * Raises the progress LiveData in the backup's view model by one, reading the current value first;
 * an unset value fails checkNotNull.
 */
package app.backup;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressIncrementAltTask implements Runnable {
    public final DropboxBackup owner;

    public ProgressIncrementAltTask(DropboxBackup backup) {
        this.owner = backup;
    }

    @Override
    public final void run() {
        DropboxBackup backup = this.owner;
        androidx.lifecycle.MutableLiveData<Integer> progress = backup.getViewModel().getProgress();
        Object value = backup.getViewModel().getProgress().getValue();
        Intrinsics.checkNotNull(value);
        // MutableLiveData.setValue must run on the main thread, so this Runnable has to be
        // executed there.
        progress.setValue(((Number) value).intValue() + 1);
    }
}
