/*
 * Fetches the signed-in Dropbox account through the owner's client as a Callable, so the network
 * request runs wherever the caller submits it; a DbxException from the request propagates to
 * whoever reads the result.
 */
package app.backup;

import com.dropbox.core.DbxException;
import com.dropbox.core.v2.users.DbxUserUsersRequests;

import java.util.concurrent.Callable;

import kotlin.jvm.internal.Intrinsics;

public final class GetCurrentAccountCallable implements Callable {
    public final DropboxBackup owner;

    public GetCurrentAccountCallable(DropboxBackup owner) {
        this.owner = owner;
    }

    @Override
    public final Object call() throws DbxException {
        DropboxBackup owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");

        DbxUserUsersRequests users = owner.getClient().users();
        return users.getCurrentAccount();
    }
}
