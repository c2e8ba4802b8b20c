// Library part of app/backup/DeleteFoldersTask.java: call() held an inlined copy of the Dropbox
// SDK's DbxUserFilesRequests.deleteV2(path) (the raw delete_v2 route call and its error
// wrapping). The app's call() now calls files.deleteV2(path) itself; this copy is kept here, not
// deleted.
package app.backup;

import com.dropbox.core.DbxWrappedException;
import com.dropbox.core.v2.files.DeleteErrorException;

final class DeleteV2Copy {
    static void deleteV2(b6.b_2 files, String path) throws DeleteErrorException {
        b6.d_2 deleteArg = new b6.d_2(path, null);
        try {
            u5.e_2 client = files.a;
            client.h(client.b.a, "2/files/delete_v2", deleteArg, b6.d_2.a_2.b, b6.f_2.a_2.b, b6.e_2.a_2.b);
        } catch (DbxWrappedException e) {
            throw new DeleteErrorException(e.x, (b6.e_2) e.q);
        }
    }
}
