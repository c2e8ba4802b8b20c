/*
 * Handles a fetched Dropbox account by storing its email under "dropbox_mail". When activityRef
 * still yields an activity, it also sets the code-lock state to true and passes BackupFragment's
 * class on.
 */
package app.backup

import backup.BackupFragment
import com.dropbox.core.v2.users.Account
import com.dropbox.core.v2.users.FullAccount
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function1
import app.util.PreferenceUtils

class DropboxLinkHandler(@JvmField val dropboxBackup: DropboxBackup) : Lambda<Unit>(1), Function1<Any?, Unit> {
    override fun invoke(result: Any?) {
        // Any result that is not a FullAccount throws ClassCastException here.
        val info: Account = result as FullAccount
        val preferences = dropboxBackup.preferences
        val email = info.email
        PreferenceUtils.putString(preferences.prefs, "dropbox_mail", email)
        val activity = dropboxBackup.activityRef.get()
        if (activity != null) {
            dropboxBackup.preferences.setCodelockState(true)
            androidx.lifecycle.s(activity).f(BackupFragment::class.java, null)
        }
    }
}
