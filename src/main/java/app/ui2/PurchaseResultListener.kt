/*
 * Reports a purchase check result as a 2000 ms snackbar on the fragment's view. Success shows a
 * verified message. Failure shows a not-verified message with an action button handled by
 * DialogButtonListener with code 2. Each snackbar is stored in the fragment's snackBar field
 * before it is shown, so OtherOptionsFragment.onPause can dismiss it.
 */
package app.ui2

import app.dialog.DialogButtonListener
import com.google.android.material.snackbar.Snackbar
import journal.notebook.memoir.write.diary.R

class PurchaseResultListener(
    private val fragment: OtherOptionsFragment
) : OtherOptionsFragment.PurchaseCallback {

    override fun onPurchaseResult(success: Boolean) {
        if (success) {
            // Show success Snackbar
            fragment.snackBar = Snackbar.make(
                    fragment.requireView(),
                    fragment.getString(R.string.purchase_verified),
                    2000
                )
            fragment.snackBar!!.show()
        } else {
            // Show failure Snackbar with an action
            fragment.snackBar =
                Snackbar.make(
                    fragment.requireView(),
                    fragment.getString(R.string.purchase_not_verified),
                    2000
                )
                .setAction(
                    fragment.getString(R.string.dialog_suggestions_neutral_button_text),
                    DialogButtonListener(2, fragment)
                )

            fragment.snackBar!!.show()
        }
    }
}
