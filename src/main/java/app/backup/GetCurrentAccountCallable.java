package app.backup;

import com.dropbox.core.DbxApiException;
import com.dropbox.core.DbxWrappedException;
import com.dropbox.core.v2.DbxRawClientV2;
import com.dropbox.core.v2.users.DbxUserUsersRequests;
import com.dropbox.core.v2.users.FullAccount;

import java.util.concurrent.Callable;

import kotlin.jvm.internal.Intrinsics;

public final class GetCurrentAccountCallable implements Callable {
    public final DropboxBackup owner;

    public GetCurrentAccountCallable(DropboxBackup owner) {
        this.owner = owner;
    }

    @Override
    public final Object call() throws DbxApiException {
        DropboxBackup owner = this.owner;
        Intrinsics.f(owner, "this$0");

        DbxUserUsersRequests users = owner.createDropboxClient().b;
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
