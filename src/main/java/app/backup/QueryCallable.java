package app.backup;

import com.dropbox.core.v2.files.Metadata;

import java.util.List;
import java.util.concurrent.Callable;

import shared.strings.StringConstants;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * kind 0 lists the Dropbox "/database" entries and passes them on with a FileDateComparator. Any
 * other kind passes the current time in milliseconds to preferences1.g and returns null.
 */
public final class QueryCallable implements Callable {

  public final Object target;
  public final int kind;

  public QueryCallable(int index, Object this_) {
    this.target = this_;
    this.kind = index;
  }

  @Override
  public final Object call() {
    switch (kind) {
      case 0:
        DropboxBackup dropboxBackup = (DropboxBackup) target;
        Intrinsics.f(dropboxBackup, StringConstants.parameterName);
        List<Metadata> list = dropboxBackup.createDropboxClient().a.b("/database").a;
        Intrinsics.e(list, "getClient().files().list….FOLDER_DATABASE).entries");
        return CollectionsKt.a0(
            list,
            new FileDateComparator<Metadata>());
      default:
        ac.e_2 innerTarget = (ac.e_2) target;
        // Both reads and the write run under innerTarget's monitor.
        synchronized (innerTarget) {
          ac.i_2 preferences1 = innerTarget.a.get();
          long currentTime = System.currentTimeMillis();
          preferences1.g(innerTarget.c.get().a(), currentTime);
        }

    }
    // Only the default branch reaches here.
    return null;
  }
}
