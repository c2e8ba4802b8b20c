package app.backup;

import com.dropbox.core.v2.files.Metadata;

import java.util.List;
import java.util.concurrent.Callable;

import shared.strings.StringConstants;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * kind 0 lists the Dropbox "/database" entries and returns them sorted with a FileDateComparator.
 * Any other kind returns null.
 */
public final class QueryCallable implements Callable {

  public final Object target;
  public final int kind;

  public QueryCallable(int index, Object this_) {
    this.target = this_;
    this.kind = index;
  }

  @Override
  public final Object call() throws Exception {
    switch (kind) {
      case 0:
        DropboxBackup dropboxBackup = (DropboxBackup) target;
        Intrinsics.checkNotNullParameter(dropboxBackup, StringConstants.parameterName);
        // Every page of the listing is read, so older backups past the first page are listed too.
        List<Metadata> list = dropboxBackup.listAllEntries("/database");
        Intrinsics.checkNotNullExpressionValue(list, "getClient().files().list….FOLDER_DATABASE).entries");
        return CollectionsKt.sortedWith(
            list,
            new FileDateComparator<Metadata>());
      default:
        break;
    }
    // Only the default branch reaches here.
    return null;
  }
}
