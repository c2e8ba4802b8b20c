/*
 * Handles fingerprint results for CodelockActivity. Help and failure each show a short toast, and
 * a failure also empties every PIN dot. Success fills every dot, starts MainActivity in a new task
 * with "source" set to 1, and calls finishAffinity on the lock activity.
 */
package app.listeners

import android.content.Context
import android.content.Intent
import android.hardware.fingerprint.FingerprintManager
import android.widget.Toast
import com.lannero.diary.activity.CodelockActivity
import com.lannero.diary.activity.MainActivity
import journal.notebook.memoir.write.diary.R

class CodelockFingerprintCallback(
    private val context: Context,
    private val codelockActivity: CodelockActivity
) : FingerprintManager.AuthenticationCallback() {

    override fun onAuthenticationHelp(helpCode: Int, helpString: CharSequence) {
        // The platform's help text is appended on its own line after the localized prefix.
        Toast.makeText(
            context,
            codelockActivity.getString(R.string.toast_authentication_help) + "\n" + helpString,
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun onAuthenticationSucceeded(result: FingerprintManager.AuthenticationResult) {
        for (pinDot in codelockActivity.pinDots) {
            pinDot.setImageResource(R.drawable.hidden_codelock_full_circle)
        }

        val intent = Intent(context, MainActivity::class.java)
        intent.putExtra("source", 1)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        codelockActivity.startActivity(intent)
        // finishAffinity runs after startActivity, closing the lock activity and those under it
        // with the same affinity.
        codelockActivity.finishAffinity()
    }

    override fun onAuthenticationFailed() {
        Toast.makeText(
            context,
            codelockActivity.getString(R.string.toast_authentication_failed),
            Toast.LENGTH_SHORT
        ).show()

        for (pinDot in codelockActivity.pinDots) {
            pinDot.setImageResource(R.drawable.hidden_codelock_empty_circle)
        }
    }
}
