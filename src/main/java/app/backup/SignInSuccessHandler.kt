/*
 * Finishes sign-in for a GoogleDriveBackup. It builds the Drive client from the signed-in account,
 * restricted to the app-data scope, and stores the account email. It then marks the backup signed
 * in and resumes any auto backup that was waiting for sign-in.
 */
package app.backup

import android.content.Context
import android.util.Log
import app.backup2.BackupChooserFragment
import backup.BackupFragment
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.google.api.services.drive.DriveScopes
import journal.notebook.memoir.write.diary.R
import app.util.PreferenceUtils

internal class SignInSuccessHandler(private val backup: GoogleDriveBackup) :
    Function1<GoogleSignInAccount, Unit> {
    override fun invoke(account: GoogleSignInAccount) {
        Log.d(backup.logTag, "Signed in as " + account.email)

        // Get an instance of the Drive service
        val activity = backup.activityRef.get() ?: return
        val scopes = setOf(DriveScopes.DRIVE_APPDATA)
        // The scope string is "oauth2:" followed by the space-joined scopes, here just one.
        val credential = GoogleAccountCredential(
            activity,
            "oauth2:" + scopes.joinToString(" ")
        )
        credential.setSelectedAccount(account.account)


        val transport = NetHttpTransport()
        backup.driveService = Drive.Builder(
            transport,
            GsonFactory(),
            credential
        )
            .setApplicationName(activity.getString(R.string.bottom_navigation_diary))
            // A "drive_server" setting (a root URL) points the client at a stand-in of the Drive
            // API on this machine.
            .apply { backup.preferences.prefs.getString("drive_server", "")!!.let { if (it.isNotEmpty()) setRootUrl(it) } }
            .build()
        val sharedPreferences = activity
            .getSharedPreferences(activity.getPackageName() + "_preferences", Context.MODE_PRIVATE)
        val sharedPreferencesForReturningUsers =
            activity.getSharedPreferences(
                "preferencesForReturningUsers",
                Context.MODE_PRIVATE
            )


        // Stores the email under "drive_mail", or an empty string when the account reports none.
        PreferenceUtils.putString(sharedPreferences,"drive_mail",account.email?:"")



        // The call below runs only when a fragment tagged with BackupChooserFragment's class name
        // is found and is added.
        backup.activityRef.get()!!.
        supportFragmentManager
            .findFragmentByTag(BackupChooserFragment::class.java.name)
            ?.let { fragment ->
                if (fragment.isAdded) {
                    androidx.lifecycle.s(
                        activity
                    ).f(BackupFragment::class.java, null)
                }
            }
        // signedIn must be true before cancelPendingTask runs, so it takes the backup branch
        // instead of requesting sign-in again.
        backup.signedIn = true
        if (backup.pendingSignIn) {
            backup.cancelPendingTask()
            backup.pendingSignIn = false
        }
    }
}
