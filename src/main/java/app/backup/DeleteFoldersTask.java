/*
 * Deletes Dropbox entries given as a list of names, one request per name, and is run as a
 * Callable. Each name gets a leading slash, so "backup" becomes "/backup". The first failing
 * delete throws DbxException and ends the loop, leaving later names undeleted.
 */
package app.backup;

import com.dropbox.core.DbxException;
import com.dropbox.core.v2.files.DbxUserFilesRequests;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public final class DeleteFoldersTask implements Callable {
    public final List folders;

    public final DropboxBackup owner;

    public DeleteFoldersTask(List folders, DropboxBackup backup) {
        this.folders = folders;
        this.owner = backup;
    }

    @Override
    public final Object call() throws DbxException {
        List folders = this.folders;
        DropboxBackup backup = this.owner;
        Iterator iterator = folders.iterator();
        while (iterator.hasNext()) {
            // Every element must be a String; any other type throws ClassCastException here.
            String obj = (String)iterator.next();
            DbxUserFilesRequests files = backup.getClient().files();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("/");
            stringBuilder.append(obj);
            files.deleteV2(stringBuilder.toString());
        }
        return "All files deleted";
    }
}
