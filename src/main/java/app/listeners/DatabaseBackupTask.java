package app.listeners;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import app.backup.DataBackup;
import app.files.FileUtils;

import com.lannero.diary.activity.MainActivity;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;

import java.io.File;
import java.util.Date;

import journal.notebook.memoir.write.diary.R;

/**
 * A [Runnable] implementation whose work depends on [mode].
 * <p>
 * Mode 0 copies the diary database to external storage, backs up the media
 * and then posts a UI update through the given [Handler].
 */
public final class DatabaseBackupTask implements Runnable {
    /**
     * Selects the branch in run(): 0 for the database backup, anything else for the picker
     * selection. target and payload must be of the types that branch casts to, or run() throws
     * ClassCastException.
     */
    public final int mode;

    public final KeyEvent.Callback target;

    /**
     * The [Handler] used to dispatch UI updates in mode 0,
     * or the selection flags for the [RadialPickerLayout] otherwise.
     */
    public final Object payload;

    public DatabaseBackupTask(KeyEvent.Callback target, Object payload, int mode) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                MainActivity activity = (MainActivity) this.target;
                Handler handler = (Handler) this.payload;
                DataBackup backupHelper = activity.internalStorageHelper;
                Context context = backupHelper.getContext();
                // The backup names are built from this date.
                backupHelper.getBackupViewModel().exportToDownloadsDate = new Date();
                File internalStorage = new File(context.getDatabasePath("diaryDB").getAbsolutePath());
                File externalStorage = new File(backupHelper.getContext().getApplicationContext().getExternalFilesDir(null), backupHelper.getBackupViewModel().buildBackupFileName(false));
                // Creates the backup folder and any missing parents before a file is made inside
                // it.
                if (!externalStorage.exists()) {
                    externalStorage.mkdirs();
                }
                File externalBackup = new File(externalStorage, internalStorage.getName());
                // A failed copy ends the backup: the handler hides the progress bar and shows the
                // error instead of the update.
                try {
                    externalBackup.createNewFile();
                    FileUtils.copyRecursively(internalStorage, externalBackup);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.post(() -> {
                        activity.findCachedViewById(R.id.progressBar).setVisibility(View.GONE);
                        Toast.makeText(activity, R.string.error, Toast.LENGTH_SHORT).show();
                    });
                    return;
                }
                // The media folders are copied first, so the exported zip holds them too.
                backupHelper.backupAudio(false);
                backupHelper.backupVideos(false);
                backupHelper.backupPictures(false);
                backupHelper.exportBackup(false);
                // The update is posted to the handler, not run here, so it runs on the handler's
                // thread after all four backup steps have returned.
                handler.post(new BackupDateUpdater(activity));
                break;
        }
    }
}
