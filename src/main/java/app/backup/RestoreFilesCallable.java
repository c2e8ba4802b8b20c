/*
 * Downloads selected photos, audio files and videos from the Drive folders "photos", "audios" and
 * "movies" into the matching local directories. For each kind the callable lists the Drive folder
 * and keeps the Drive files whose names appear in the restore list. It skips names already present
 * locally and writes the rest through childFile, which refuses paths that resolve outside the
 * target directory. After each listed Drive file, matched or not, a progress counter in the
 * owner's view model rises by one on the UI thread. The kinds run in the order photos, audios,
 * videos, and the first failed download stops the whole call.
 */
package app.backup;

import app.listeners.BaseProActivity;
import com.lannero.diary.activity.MainActivity;
import com.google.api.services.drive.Drive;

import android.app.Activity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;


import kotlin.jvm.internal.Intrinsics;
import restoretext.constants.RestoreStrings;

/**
 * Each restore list holds file names as Strings. Its directory may be null only when that list is
 * empty, because the directory is null-checked only after the list is found non-empty.
 */
public final class RestoreFilesCallable implements Callable {
    public final List photosToRestore;
    public final File photosDir;
    public final GoogleDriveBackup owner;
    public final BaseProActivity activity;
    public final List audioToRestore;
    public final File audiosDir;
    public final List videosToRestore;
    public final File moviesDir;

    public RestoreFilesCallable(ArrayList photosToRestore, File photosDir, GoogleDriveBackup owner, MainActivity activity, ArrayList audioToRestore, File audiosDir, ArrayList videosToRestore, File moviesDir) {
        this.photosToRestore = photosToRestore;
        this.photosDir = photosDir;
        this.owner = owner;
        this.activity = activity;
        this.audioToRestore = audioToRestore;
        this.audiosDir = audiosDir;
        this.videosToRestore = videosToRestore;
        this.moviesDir = moviesDir;
    }

    /**
     * Builds dir/name and returns it only when its canonical path starts with dir's canonical path
     * plus a separator. For example, a name of "../x.jpg" resolves to dir's parent and yields
     * null, so the caller skips that file. A root dir whose canonical path already ends in the
     * separator is used as is, and any IOException while resolving also yields null.
     */
    private static File childFile(File dir, String name) {
        File file = new File(dir.getPath() + File.separator + name);
        try {
            // Canonical paths resolve "..", "." and symbolic links, so the check compares where
            // files really land rather than the raw strings.
            String base = dir.getCanonicalPath();
            // Appending the separator keeps a sibling such as photos2 from passing a prefix test
            // against photos.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            if (file.getCanonicalPath().startsWith(prefix)) {
                return file;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public final Object call() throws IOException {
        List photosToRestore = this.photosToRestore;
        File photosDir = this.photosDir;
        GoogleDriveBackup owner = this.owner;
        Activity activity = this.activity;
        List audioToRestore = this.audioToRestore;
        File audiosDir = this.audiosDir;
        List videosToRestore = this.videosToRestore;
        File moviesDir = this.moviesDir;
        Intrinsics.checkNotNullParameter(photosToRestore, "$photosToRestore");
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(audioToRestore, "$audioToRestore");
        Intrinsics.checkNotNullParameter(videosToRestore, "$videosToRestore");

        String wanted;
        // An empty restore list skips the whole kind, including its Drive lookup and its progress
        // ticks.
        if (!photosToRestore.isEmpty()) {
            Intrinsics.checkNotNull(photosDir);
            // The local listing is taken once before the loop, so files written during this call
            // are not seen by the existence check below.
            File[] localPhotos = photosDir.listFiles();
            String folderId = owner.findFolderId("photos");

            // A missing or empty folder id gives an empty list, so the loop body, and with it the
            // progress tick, never runs for this kind.
            List photos = (folderId == null ? true : folderId.length() == 0) ? java.util.Collections.emptyList() : owner.listFiles(folderId);
            for (Object dFile : photos) {
                // Scans the restore list for a name equal to this Drive file's name. wanted ends
                // as that name, or null when none matches. Example: with the list ["a.jpg",
                // "c.jpg"] and the Drive file "b.jpg", every comparison fails and wanted is null.
                Iterator iterator = photosToRestore.iterator();
                while (true) {
                    wanted = null;
                    if (!iterator.hasNext()) {
                        break;
                    }
                    wanted = (String) iterator.next();
                    if (Intrinsics.areEqual(wanted,
                            ((com.google.api.services.drive.model.File) dFile).getName())) {
                        break;
                    }
                    wanted = null;
                }
                if (wanted != null) {
                    // Reached only after a match. If listFiles returned null, for instance because
                    // photosDir is not a directory, this check throws before anything is
                    // downloaded for that file.
                    Intrinsics.checkNotNullExpressionValue(localPhotos, "localPhotos");
                    int length = localPhotos.length;
                    File existing;
                    int i = 0;
                    while (true) {
                        if (i >= length) {
                            existing = null;
                            break;
                        }
                        existing = localPhotos[i];
                        if (Intrinsics.areEqual(existing.getName(), ((com.google.api.services.drive.model.File) dFile).getName())) {
                            break;
                        }
                        i++;
                    }
                    if (existing == null) {
                        // no local photo with this name yet, so download it
                        java.io.File dbFile = childFile(photosDir, ((com.google.api.services.drive.model.File) dFile).getName());
                        // A null result from childFile means the Drive name would land outside
                        // photosDir, so that file is skipped silently.
                        if (dbFile != null) {
                            // fetch file
                            Drive drive = owner.driveService;
                            Intrinsics.checkNotNull(drive);
                            // The stream creates or truncates the target. If the download throws,
                            // the partial file is deleted before the exception is rethrown, so no
                            // half-written photo stays behind under a name that would make a later
                            // run skip it.
                            try (OutputStream outputStream = new FileOutputStream(dbFile)) {
                                drive.files().get(((com.google.api.services.drive.model.File) dFile).getId()).executeMediaAndDownloadTo(outputStream);
                            } catch (IOException e) {
                                dbFile.delete();
                                throw e;
                            }
                        }
                    }
                }
                // LiveData setValue must run on the main thread, hence runOnUiThread. The tick is
                // posted for every Drive file in the folder, wanted or not. Example: Drive holds
                // "a.jpg" and "b.jpg", only "a.jpg" is wanted and it is already local, and
                // progress still rises by 2.
                activity.runOnUiThread(() -> owner.getViewModel().getProgress().setValue(owner.getViewModel().getProgress().getValue() + 1));
            }
        }
        // Audio follows the same steps as photos, using audioToRestore, audiosDir and the Drive
        // folder named "audios".
        if (!audioToRestore.isEmpty()) {
            Intrinsics.checkNotNull(audiosDir);
            File[] localAudios = audiosDir.listFiles();
            String folderId_ = owner.findFolderId("audios");

            List audios = (folderId_ == null ? true : folderId_.length() == 0) ? java.util.Collections.emptyList() : owner.listFiles(folderId_);
            for (Object dFile : audios) {
                Iterator iterator = audioToRestore.iterator();
                while (true) {
                    wanted = null;
                    if (!iterator.hasNext()) {
                        break;
                    }
                    wanted = (String) iterator.next();
                    if (Intrinsics.areEqual(wanted, ((com.google.api.services.drive.model.File) dFile).getName())) {
                        break;
                    }
                    wanted = null;
                }
                if (wanted != null) {
                    Intrinsics.checkNotNullExpressionValue(localAudios, "localAudios");
                    int length = localAudios.length;
                    File existing;
                    int i = 0;
                    while (true) {
                        if (i >= length) {
                            existing = null;
                            break;
                        }
                        existing = localAudios[i];
                        if (Intrinsics.areEqual(existing.getName(), ((com.google.api.services.drive.model.File) dFile).getName())) {
                            break;
                        }
                        i++;
                    }
                    if (existing == null) {
                        // no local audio with this name yet, so download it
                        java.io.File dbFile = childFile(audiosDir, ((com.google.api.services.drive.model.File) dFile).getName());
                        if (dbFile != null) {
                            // fetch file
                            Drive drive = owner.driveService;
                            Intrinsics.checkNotNull(drive);
                            try (OutputStream outputStream = new FileOutputStream(dbFile)) {
                                drive.files().get(((com.google.api.services.drive.model.File) dFile).getId()).executeMediaAndDownloadTo(outputStream);
                            } catch (IOException e) {
                                // Removes the partial audio file so a retry downloads it again
                                // instead of finding it by name and skipping it.
                                dbFile.delete();
                                throw e;
                            }
                        }
                    }
                }
                activity.runOnUiThread(() -> owner.getViewModel().getProgress().setValue(owner.getViewModel().getProgress().getValue() + 1));
            }
        }
        // Videos repeat the same steps with videosToRestore, moviesDir and the Drive folder named
        // "movies".
        if (!videosToRestore.isEmpty()) {
            Intrinsics.checkNotNull(moviesDir);
            File[] localVideos = moviesDir.listFiles();
            String folderId__ = owner.findFolderId("movies");

            List movies = (folderId__ == null ? true : folderId__.length() == 0) ? java.util.Collections.emptyList() :
                    owner.listFiles(folderId__);
            for (Object dFile : movies) {
                Iterator iterator = videosToRestore.iterator();
                while (true) {
                    wanted = null;
                    if (!iterator.hasNext()) {
                        break;
                    }
                    wanted = (String) iterator.next();
                    if (Intrinsics.areEqual(wanted, ((com.google.api.services.drive.model.File) dFile).getName())) {
                        break;
                    }
                    wanted = null;
                }
                if (wanted != null) {
                    // Throws if moviesDir.listFiles() returned null, but only once a Drive video
                    // matches a wanted name.
                    Intrinsics.checkNotNullExpressionValue(localVideos, RestoreStrings.expressionName);
                    int length = localVideos.length;
                    File existing;
                    int i = 0;
                    while (true) {
                        if (i >= length) {
                            existing = null;
                            break;
                        }
                        existing = localVideos[i];
                        if (Intrinsics.areEqual(existing.getName(), ((com.google.api.services.drive.model.File) dFile).getName())) {
                            break;
                        }
                        i++;
                    }
                    if (existing == null) {
                        // no local video with this name yet, so download it
                        java.io.File dbFile = childFile(moviesDir, ((com.google.api.services.drive.model.File) dFile).getName());
                        if (dbFile != null) {
                            // fetch file
                            Drive drive = owner.driveService;
                            Intrinsics.checkNotNull(drive);
                            try (OutputStream outputStream = new FileOutputStream(dbFile)) {
                                drive.files().get(((com.google.api.services.drive.model.File) dFile).getId()).executeMediaAndDownloadTo(outputStream);
                            } catch (IOException e) {
                                // Deletes the partial video before rethrowing, which also ends the
                                // call without posting this file's tick.
                                dbFile.delete();
                                throw e;
                            }
                        }
                    }
                }
                activity.runOnUiThread(() -> owner.getViewModel().getProgress().setValue(owner.getViewModel().getProgress().getValue() + 1));
            }
        }
        // The same message is returned whether files were downloaded or every one was skipped.
        return "Files restored";
    }
}
