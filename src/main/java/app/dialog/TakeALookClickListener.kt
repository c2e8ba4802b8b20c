package app.dialog

import android.view.View

/*
* Click listener for the take-a-look button of the new-arrival dialog.
* Dismisses the dialog.
*/
class TakeALookClickListener(private val dialog: NewArrivalDialog) : View.OnClickListener {

    /**
     * Dismissing runs NewArrivalDialog.onDismiss, which opens ThemeActivity and finishes the host.
     */
    override fun onClick(v: View?) {
        dialog.dismiss()
    }

}
