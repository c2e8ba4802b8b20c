/*
 * Deletes from Drive, one after another, every folder whose name is in the list, looking each name
 * up through owner.findFolderId and sending a Drive files delete request for the id it finds.
 */
package app.backup;

import deletetext.constants.DeleteStrings;

import com.google.api.services.drive.Drive;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.jvm.internal.Intrinsics;

public final class DeleteFoldersCallable implements Callable {
  public final List folders;
  public final GoogleDriveBackup owner;

  public DeleteFoldersCallable(List folders, GoogleDriveBackup owner) {
    this.folders = folders;
    this.owner = owner;
  }

  @Override
  public final Object call() throws java.io.IOException {
    List folders = this.folders;
    GoogleDriveBackup owner = this.owner;
    Intrinsics.checkNotNullParameter(folders, "$folders");
    Intrinsics.checkNotNullParameter(owner, DeleteStrings.parameterName);

    Iterator iterator = folders.iterator();
    while (true) {

      if (!iterator.hasNext()) {
        break;
      }
      String folder = (String) iterator.next();

      // A name with no matching folder gives a null id and is skipped; a failed delete throws
      // IOException and the remaining names are not processed.
      String folderId = owner.findFolderId(folder);
      if (folderId != null) {
        Drive drive = owner.driveService;
        Intrinsics.checkNotNull(drive);
        Void files = drive.files().delete(folderId).execute();
      }
    }
    return "Files deleted";
  }
}
