/*
 * Uploads the database file to a Drive folder named "database", creating that folder first when
 * the lookup gives null or an empty id, then mirrors each given media directory to the Drive
 * folder of its kind through owner.syncFolder. The steps run in a fixed order: database, photos,
 * audios, movies. An IOException from any step propagates and skips the steps after it. The
 * returned string is the success message.
 */
package app.backup;

import com.android.billingclient.api.Oa.TKaGg;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import kotlin.jvm.internal.Intrinsics;

public final class BackupCallable implements Callable {
    public final GoogleDriveBackup owner;
    public final String databaseName;
    /**
     * The three media directories may be null, and a null directory is skipped rather than synced.
     */
    public final File dbFile, photosDir, audiosDir, moviesDir;

    public BackupCallable(GoogleDriveBackup owner, String databaseName, File dbFile, File photosDir, File audiosDir, File moviesDir) {
        this.owner = owner;
        this.databaseName = databaseName;
        this.dbFile = dbFile;
        this.photosDir = photosDir;
        this.audiosDir = audiosDir;
        this.moviesDir = moviesDir;
    }

    @Override
    public final Object call() throws IOException {
        GoogleDriveBackup owner = this.owner;
        String name = this.databaseName;
        File dbFile = this.dbFile;
        File photosDir = this.photosDir, audiosDir = this.audiosDir, moviesDir = this.moviesDir;
        Intrinsics.checkNotNullParameter(owner, TKaGg.SykyaoMuj);
        Intrinsics.checkNotNullParameter(name, "$name");
        Intrinsics.checkNotNullParameter(dbFile, "$dbFile");

        // upload database file to Google Drive
        String folderId = owner.findFolderId("database");
        // no folder with the above name exists
        if (!(folderId != null && folderId.length() != 0)) {
            folderId = owner.createFolder("database");
        }
        // the folder was already there or it was created now
        owner.uploadFile(folderId, name, dbFile, null);

        if (photosDir != null) owner.syncFolder(photosDir, "photos");
        if (audiosDir != null) owner.syncFolder(audiosDir, "audios");
        if (moviesDir != null) owner.syncFolder(moviesDir, "movies");
        return "Database with images and audio uploaded";
    }
}
