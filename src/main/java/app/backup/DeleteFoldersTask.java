package app.backup;

import com.dropbox.core.DbxWrappedException;
import com.dropbox.core.v2.files.DeleteErrorException;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Deletes each entry of folders at the path "/" + entry, in list order.
 */
public final class DeleteFoldersTask implements Callable {
    public final List folders;

    public final DropboxBackup owner;

    public DeleteFoldersTask(List folders, DropboxBackup backup) {
        this.folders = folders;
        this.owner = backup;
    }

    @Override
    public final Object call() throws DeleteErrorException {
        List folders = this.folders;
        DropboxBackup backup = this.owner;
        Iterator iterator = folders.iterator();
        while (iterator.hasNext()) {
            // Elements must be Strings; anything else throws ClassCastException.
            String obj = (String)iterator.next();
            b6.b_2 files = backup.getClient().a;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("/");
            stringBuilder.append(obj);
            b6.d_2 deleteArg = new b6.d_2(stringBuilder.toString(), null);
            // A failed delete is rethrown as DeleteErrorException and ends the loop. Entries
            // already deleted stay deleted, and later entries are not tried.
            try {
                u5.e_2 client = files.a;
                client.h(client.b.a, "2/files/delete_v2", deleteArg, b6.d_2.a_2.b, b6.f_2.a_2.b, b6.e_2.a_2.b);
            } catch (DbxWrappedException e) {
                throw new DeleteErrorException(e.x, (b6.e_2) e.q);
            }
        }
        return "All files deleted";
    }
}
