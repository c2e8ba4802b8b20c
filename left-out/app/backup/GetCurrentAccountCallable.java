// Library part of app/backup/GetCurrentAccountCallable.java: call() held an inlined copy of the
// Dropbox SDK's DbxUserUsersRequests.getCurrentAccount() (the raw get_current_account route call
// and its error wrapping). The app's call() now calls users.getCurrentAccount() itself; this copy
// is kept here, not deleted.
package app.backup;

import com.dropbox.core.DbxApiException;
import com.dropbox.core.DbxWrappedException;
import com.dropbox.core.v2.DbxRawClientV2;
import com.dropbox.core.v2.users.DbxUserUsersRequests;
import com.dropbox.core.v2.users.FullAccount;

final class GetCurrentAccountCopy {
    static Object getCurrentAccount(DbxUserUsersRequests users) throws DbxApiException {
        try {
            // This block never executes. It gives the try body a visible DbxWrappedException, so
            // the catch below stays legal in Java.
            if (false) {
                throw (DbxWrappedException) null;
            }
            DbxRawClientV2 client = users.a;
            String api = client.b.a;
            s5.l_2 voidSerializer = s5.l_2.b;
            // Calls the get_current_account route with no argument. Void serializers cover the
            // argument and the error, and the result is read as a FullAccount.
            return (FullAccount) client.h(api, "2/users/get_current_account", null, voidSerializer,
                    FullAccount.Serializer.b, voidSerializer);
        } catch (DbxWrappedException e) {
            // A wrapped error response is rethrown as a DbxApiException, with e.q appended to the
            // message.
            throw new DbxApiException(android.support.v4.media.a_2.e("Unexpected error response for \"get_current_account\":")
                    .append(e.q).toString());
        }
    }
}
