/*
 * Shows a short toast telling the user where the data went: the exported message when exported is
 * true, otherwise the internal storage backup message.
 */
package app.backup;

import android.widget.Toast;

import journal.notebook.memoir.write.diary.R;
import kotlin.jvm.internal.Intrinsics;

public final class ExportToastRunnable implements Runnable {
  public final DataBackup owner;
  public final boolean exported;

  public ExportToastRunnable(DataBackup owner, boolean exported) {
    this.owner = owner;
    this.exported = exported;
  }

  @Override
  public final void run() {
    DataBackup owner = this.owner;
    boolean exported = this.exported;
    Intrinsics.checkNotNullParameter(owner, "this$0");

    // A Toast must be shown from a thread with a Looper, so this runnable belongs on the main
    // thread.
    Toast toast = Toast.makeText(owner.getContext(), owner.getContext().getString(exported ? R.string.data_exported_toast : R.string.internal_storage_backup_toast), Toast.LENGTH_SHORT);
    toast.show();
  }
}
