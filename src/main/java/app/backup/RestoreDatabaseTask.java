/*
 * Downloads one revision of a Dropbox file and writes it over a local database file, as a
 * Callable. The metadata supplies both the lowercased path and the revision, so the version that
 * was listed is the one fetched, even if the file has changed since. Try-with-resources closes the
 * output stream and then the downloader, also when the download throws.
 */
package app.backup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;
import com.dropbox.core.DbxDownloader;
import com.dropbox.core.DbxException;
import com.dropbox.core.v2.files.DbxUserFilesRequests;
import com.dropbox.core.v2.files.FileMetadata;

public final class RestoreDatabaseTask implements Callable {
    public final Object fileMetadata;

    public final DropboxBackup owner;

    public final File dbFile;

    public RestoreDatabaseTask(Object fileMetadata, DropboxBackup backup, File dbFile) {
        this.fileMetadata = fileMetadata;
        this.owner = backup;
        this.dbFile = dbFile;
    }

    @Override
    public final Object call() throws IOException, DbxException {
        Object fileMetadata = this.fileMetadata;
        DropboxBackup backup = this.owner;
        File dbFile = this.dbFile;
        // fileMetadata must be a FileMetadata; any other type throws ClassCastException.
        FileMetadata dropboxFileMetadata = (FileMetadata) fileMetadata;
        DbxUserFilesRequests files = backup.getClient().files();
        try (DbxDownloader<FileMetadata> downloader = files.download(dropboxFileMetadata.getPathLower(), dropboxFileMetadata.getRev());
             FileOutputStream fileOutputStream = new FileOutputStream(dbFile)) {
            downloader.download(fileOutputStream);
        }
        return "Database restored";
    }
}
