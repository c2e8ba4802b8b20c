package app.backup;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Iterator;
import java.util.concurrent.Callable;
import kotlin.jvm.internal.Intrinsics;

/**
 * Uploads the database file to /database/<name>, then, for each non-null media folder, uploads the
 * top-level files whose names are not already listed in the matching remote folder (/photos,
 * /audios, /movies).
 */
public final class UploadBackupTask implements Callable {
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
    public final Object call() throws FileNotFoundException {
        File dbFile = this.dbFile;
        DropboxBackup backup = this.owner;
        String name = this.name;
        File imageFolder = this.imageFolder;
        File audioFolder = this.audioFolder;
        File moviesFolder = this.moviesFolder;
        // The database upload runs first and unconditionally, so a missing dbFile throws
        // FileNotFoundException before any media folder is read.
        FileInputStream fileInputStream = new FileInputStream(dbFile);
        b6.b_2 files = backup.getClient().a;
        StringBuilder stringBuilder2 = new StringBuilder();
        stringBuilder2.append("/database/");
        stringBuilder2.append(name);
        b6.a_2.a_3 commitInfo = new b6.a_2.a_3(stringBuilder2.toString());
        b6.d0_2 uploader = new b6.d0_2(files, commitInfo);
        uploader.b(b6.k0_2.d);
        uploader.a(fileInputStream);
        // A null folder skips that media type entirely.
        if (imageFolder != null) {
            // Falls back to an empty listing when the remote folder can't be read
            Iterable iterable = fe.n_2.q;
            try {
                // If the remote listing fails, the empty fallback makes every local file count as
                // new, so all of them are uploaded.
                iterable = backup.getClient().a.b("/photos").a;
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
                    if (!Intrinsics.areEqual(((b6.y_2) existing).a(), file.getName())) continue;
                    break;
                } while (true);
                if (existing != null) continue;
                b6.b_2 photoFiles = backup.getClient().a;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("/photos/");
                stringBuilder.append(file.getName());
                b6.d0_2 photoUploader = new b6.d0_2(photoFiles, new b6.a_2.a_3(stringBuilder.toString()));
                photoUploader.b(b6.k0_2.d);
                photoUploader.a(new FileInputStream(file));
            }
        }
        if (audioFolder != null) {
            // Same steps as the photos block, checked against /audios.
            Iterable iterable = fe.n_2.q;
            try {
                iterable = backup.getClient().a.b("/audios").a;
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
                    if (!Intrinsics.areEqual(((b6.y_2) existing).a(), file.getName())) continue;
                    break;
                } while (true);
                if (existing != null) continue;
                b6.b_2 audioFiles = backup.getClient().a;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("/audios/");
                stringBuilder.append(file.getName());
                b6.d0_2 audioUploader = new b6.d0_2(audioFiles, new b6.a_2.a_3(stringBuilder.toString()));
                audioUploader.b(b6.k0_2.d);
                audioUploader.a(new FileInputStream(file));
            }
        }
        if (moviesFolder != null) {
            // Same steps again, checked against /movies.
            Iterable iterable = fe.n_2.q;
            try {
                iterable = backup.getClient().a.b("/movies").a;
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
                    if (!Intrinsics.areEqual(((b6.y_2) existing).a(), file.getName())) continue;
                    break;
                } while (true);
                if (existing != null) continue;
                b6.b_2 movieFiles = backup.getClient().a;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("/movies/");
                stringBuilder.append(file.getName());
                b6.d0_2 movieUploader = new b6.d0_2(movieFiles, new b6.a_2.a_3(stringBuilder.toString()));
                movieUploader.b(b6.k0_2.d);
                movieUploader.a(new FileInputStream(file));
            }
        }
        // The message is fixed. Listing failures never reach the caller, and any upload failure is
        // thrown out of call() instead of being returned here.
        return "Database with photos and audios uploaded";
    }
}
