/*
 * Lists the Drive files inside the folder named "database" and returns them as a new list sorted
 * by ModifiedTimeComparator, leaving the list from owner.listFiles as it was.
 */
package app.backup;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class LoadDatabaseListCallable implements Callable {
    public final GoogleDriveBackup owner;

    public LoadDatabaseListCallable(GoogleDriveBackup owner) {
        this.owner = owner;
    }

    @Override
    public final Object call() {
        GoogleDriveBackup owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");

        String folderId = owner.findFolderId("database");
        // A missing folder (null id) and an empty id both fall through to a new empty ArrayList,
        // so callers always get a list and never null.
        boolean empty = false;
        if (folderId != null) {
            if (folderId.length() == 0) empty = true;
            // if the folder id is not empty
            if (!empty)
                return CollectionsKt.sortedWith(
                        (List) owner.listFiles(folderId),
                        (Comparator) new ModifiedTimeComparator<com.google.api.services.drive.model.File>());
        }
        return new ArrayList();
    }
}
