/*
 * Downloads the content of the Drive file whose id is in fileMetadata into dbFile, replacing
 * whatever the file held. The owner's Drive service must already be set, and fileMetadata must be
 * a Drive model File, or the cast fails.
 */
package app.backup;

import com.google.api.services.drive.Drive;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Callable;

import kotlin.jvm.internal.Intrinsics;

public final class RestoreDatabaseCallable implements Callable {
    public final GoogleDriveBackup owner;
    public final Object fileMetadata;
    public final File dbFile;

    public RestoreDatabaseCallable(GoogleDriveBackup owner, Object fileMetadata, File dbFile) {
        this.owner = owner;
        this.fileMetadata = fileMetadata;
        this.dbFile = dbFile;
    }

    @Override
    public final Object call() throws IOException {
        GoogleDriveBackup owner = this.owner;
        Object fileMetadata = this.fileMetadata;
        File dbFile = this.dbFile;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(fileMetadata, "$fileMetadata");
        Intrinsics.checkNotNullParameter(dbFile, "$dbFile");

        Drive drive = owner.driveService;
        Intrinsics.checkNotNull(drive);

        // Opening the FileOutputStream truncates dbFile before any bytes arrive.
        // Try-with-resources closes the stream whether the download finishes or throws, and an
        // IOException propagates to the caller.
        try (OutputStream outputStream = new FileOutputStream(dbFile)) {
            drive.files().get(((com.google.api.services.drive.model.File) fileMetadata).getId()).executeMediaAndDownloadTo(outputStream);
        }
        return "Database restored";
    }
}
