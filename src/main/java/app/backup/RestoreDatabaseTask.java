package app.backup;

import com.dropbox.core.NetworkIOException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;
import net.zendezo.DropboxDownloader;

/**
 * Downloads the remote file described by fileMetadata and writes it over dbFile.
 */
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
    public final Object call() throws IOException, NetworkIOException {
        Object fileMetadata = this.fileMetadata;
        DropboxBackup backup = this.owner;
        File dbFile = this.dbFile;
        // fileMetadata must be a b6.m_2; any other type throws ClassCastException.
        b6.m_2 dropboxFileMetadata = (b6.m_2) fileMetadata;
        b6.b_2 files = backup.getClient().a;
        DropboxDownloader<?> downloader = files.a(dropboxFileMetadata.b, dropboxFileMetadata.h);
        // Opening the stream truncates dbFile before the download starts, so a failed download
        // leaves it partial or empty.
        FileOutputStream fileOutputStream = new FileOutputStream(dbFile);
        downloader.downloadTo(fileOutputStream);
        return "Database restored";
    }
}
