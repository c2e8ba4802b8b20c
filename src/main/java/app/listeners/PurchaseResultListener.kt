/*
 * Shows the result of purchase verification on the upgrade screen as a snackbar, storing it in
 * activity.snackbar in place of any earlier one. A verified purchase gets a plain message. An
 * unverified one adds an action button whose click FragmentClickHandler handles with code 0.
 */
package app.listeners

import android.view.View
import app.ui2.OtherOptionsFragment
import com.lannero.diary.activity.ProUpgradeActivity
import com.google.android.material.snackbar.Snackbar
import journal.notebook.memoir.write.diary.R

class PurchaseResultListener(val activity: ProUpgradeActivity, val anchorView: View) : OtherOptionsFragment.PurchaseCallback{

    override fun onPurchaseResult(verified: Boolean) {
        if (verified)
            // Snackbar treats a positive duration such as 2000 as milliseconds.
            activity.snackbar = Snackbar.make(
                anchorView,
                activity.getString(R.string.purchase_verified),
                2000
            )
                .also { it.show() }
        else activity.snackbar = Snackbar.make(
            anchorView,
            activity.getString(R.string.purchase_not_verified),
            2000
        ).setAction(
            activity.getString(R.string.dialog_suggestions_neutral_button_text),
            FragmentClickHandler(
                0,
                activity
            )
        ).also { it.show() }
    }
}
