package app.backup;

import com.dropbox.core.v2.files.DbxUserFilesRequests;
import com.dropbox.core.v2.files.Metadata;
import com.dropbox.core.v2.files.UploadBuilder;
import com.dropbox.core.v2.files.WriteMode;
import java.io.File;
import java.io.FileInputStream;
import java.util.Collections;
import java.util.Iterator;
import java.util.concurrent.Callable;
import kotlin.jvm.internal.Intrinsics;

/**
 * Uploads the database file to /database/<name>, then, for each non-null media folder, uploads the
 * top-level files whose names are not already listed in the matching remote folder (/photos,
 * /audios, /movies).
 */
public final class UploadBackupTask implements Callable<String> {
    public final File dbFile;

    public final DropboxBackup owner;

    public final String name;

    public final File imageFolder;

    public final File audioFolder;

    public final File moviesFolder;

    public UploadBackupTask(File dbFILE, DropboxBackup backup, String name, File imageFolder, File audioFolder, File moviesFolder) {
        this.dbFile = dbFILE;
        this.owner = backup;
        this.name = name;
        this.imageFolder = imageFolder;
        this.audioFolder = audioFolder;
        this.moviesFolder = moviesFolder;
    }

    @Override
    public final String call() throws Exception {
        File dbFile = this.dbFile;
        DropboxBackup backup = this.owner;
        String name = this.name;
        File imageFolder = this.imageFolder;
        File audioFolder = this.audioFolder;
        File moviesFolder = this.moviesFolder;
        // The database upload runs first and unconditionally, so a missing dbFile throws
        // FileNotFoundException before any media folder is read.
        FileInputStream fileInputStream = new FileInputStream(dbFile);
        DbxUserFilesRequests files = backup.getClient().files();
        StringBuilder stringBuilder2 = new StringBuilder();
        stringBuilder2.append("/database/");
        stringBuilder2.append(name);
        UploadBuilder uploader = files.uploadBuilder(stringBuilder2.toString());
        uploader.withMode(WriteMode.OVERWRITE);
        uploader.uploadAndFinish(fileInputStream);
        // A null folder skips that media type entirely.
        if (imageFolder != null) {
            // Falls back to an empty listing when the remote folder can't be read
            Iterable iterable = Collections.emptyList();
            try {
                // If the remote listing fails, the empty fallback makes every local file count as
                // new, so all of them are uploaded.
                iterable = backup.getClient().files().listFolder("/photos").getEntries();
            }
            catch (Exception unused) {
            }
            File[] fileArray = imageFolder.listFiles();
            // Subdirectories are skipped, not recursed into; only files directly inside the folder
            // are considered.
            for (File file : fileArray) {
                if (file.isDirectory()) continue;
                // Only files not yet present remotely are uploaded
                Iterator iterator = iterable.iterator();
                Object existing;
                // The match is by exact file name only. A local file that changed but kept its
                // name is not uploaded again.
                do {
                    if (!iterator.hasNext()) {
                        existing = null;
                        break;
                    }
                    existing = iterator.next();
                    if (!Intrinsics.areEqual(((Metadata) existing).getName(), file.getName())) continue;
                    break;
                } while (true);
                if (existing != null) continue;
                DbxUserFilesRequests photoFiles = backup.getClient().files();
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("/photos/");
                stringBuilder.append(file.getName());
                UploadBuilder photoUploader = photoFiles.uploadBuilder(stringBuilder.toString());
                photoUploader.withMode(WriteMode.OVERWRITE);
                photoUploader.uploadAndFinish(new FileInputStream(file));
            }
        }
        if (audioFolder != null) {
            // Same steps as the photos block, checked against /audios.
            Iterable iterable = Collections.emptyList();
            try {
                iterable = backup.getClient().files().listFolder("/audios").getEntries();
            }
            catch (Exception unused2) {
            }
            File[] fileArray2 = audioFolder.listFiles();
            for (File file : fileArray2) {
                if (file.isDirectory()) continue;
                Iterator iterator = iterable.iterator();
                Object existing;
                do {
                    if (!iterator.hasNext()) {
                        existing = null;
                        break;
                    }
                    existing = iterator.next();
                    if (!Intrinsics.areEqual(((Metadata) existing).getName(), file.getName())) continue;
                    break;
                } while (true);
                if (existing != null) continue;
                DbxUserFilesRequests audioFiles = backup.getClient().files();
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("/audios/");
                stringBuilder.append(file.getName());
                UploadBuilder audioUploader = audioFiles.uploadBuilder(stringBuilder.toString());
                audioUploader.withMode(WriteMode.OVERWRITE);
                audioUploader.uploadAndFinish(new FileInputStream(file));
            }
        }
        if (moviesFolder != null) {
            // Same steps again, checked against /movies.
            Iterable iterable = Collections.emptyList();
            try {
                iterable = backup.getClient().files().listFolder("/movies").getEntries();
            }
            catch (Exception unused) {
            }
            File[] fileArray3 = moviesFolder.listFiles();
            int length = fileArray3.length;
            for (int i = 0; i < length; ++i) {
                File file = fileArray3[i];
                if (file.isDirectory()) continue;
                Iterator iterator = iterable.iterator();
                Object existing;
                do {
                    if (!iterator.hasNext()) {
                        existing = null;
                        break;
                    }
                    existing = iterator.next();
                    if (!Intrinsics.areEqual(((Metadata) existing).getName(), file.getName())) continue;
                    break;
                } while (true);
                if (existing != null) continue;
                DbxUserFilesRequests movieFiles = backup.getClient().files();
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("/movies/");
                stringBuilder.append(file.getName());
                UploadBuilder movieUploader = movieFiles.uploadBuilder(stringBuilder.toString());
                movieUploader.withMode(WriteMode.OVERWRITE);
                movieUploader.uploadAndFinish(new FileInputStream(file));
            }
        }
        // The message is fixed. Listing failures never reach the caller, and any upload failure is
        // thrown out of call() instead of being returned here.
        return "Database with photos and audios uploaded";
    }
}
