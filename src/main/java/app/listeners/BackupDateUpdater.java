/*
 * Runnable that records a backup time on the main screen of MainActivity. One Date is taken and
 * written to two places: the backup view model's last-date value and the shared preferences under
 * backupInternalStorageLastDate. A later read from either place therefore sees the same instant.
 */
package app.listeners;

import android.view.View;
import android.widget.ProgressBar;

import com.lannero.diary.activity.MainActivity;

import app.backup.PreferencesHelper;
import app.diary.model.BackupViewModel;
import journal.notebook.memoir.write.diary.R;
import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

/** Hides the progress bar and stores the current time as the last backup date. */
public final class BackupDateUpdater implements Runnable {

    public final MainActivity activity;

    public BackupDateUpdater(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity this$0 = this.activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ((ProgressBar) this$0.findCachedViewById(R.id.progressBar)).setVisibility(View.GONE);
        BackupViewModel backupViewModel = this$0.backupVM;
        // The progress bar is already hidden by this point, so if backupVM is unset the bar stays
        // gone and no date is recorded.
        if (backupViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("backupVM");
            throw null;
        }
        // A single Date instance feeds both the view model and the stored millis, so the two
        // values cannot differ.
        Date date = new Date();
        backupViewModel.getLastBackupDate().setValue(date);
        PreferencesHelper appPreferences = backupViewModel.getPreferences();
        if (appPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
            throw null;
        }
        long time = date.getTime();
        // apply() writes in the background without blocking. The value is milliseconds since the
        // epoch, taken from the same date shown above.
        appPreferences.prefs.edit().putLong("backupInternalStorageLastDate", time).apply();
    }
}
