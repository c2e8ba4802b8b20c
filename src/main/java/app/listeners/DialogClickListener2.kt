/*
 * Routes a view click to one of several screens. It picks the branch from the integer clickType
 * and casts the stored target to the type that branch expects, then works only through that
 * target's own fields and methods. Types 0 to 4 each name one target type, and any other value
 * falls to the last branch, which expects an OtherOptionsFragment. A mismatched clickType and
 * target pair is not caught here and throws ClassCastException when the view is clicked.
 */
package app.listeners

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import com.lannero.diary.activity.MainActivity
import com.lannero.diary.activity.ProUpgradeActivity
import app.dialog.DeleteNoteDialog
import app.dialog.SuggestionsDialog
import app.export.ExportFragment
import app.ui2.OtherOptionsFragment
import editor.RichTextToolbar
import journal.notebook.memoir.write.diary.R
import app.pro.BillingManager

/**
 * The listener is stateless apart from the two constructor values, so one instance can be attached
 * to several views that share a clickType and target.
 */
class DialogClickListener2(
    private val clickType: Int,
    private val target: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        when(clickType) {
            //select the monthly product and start the purchase
            0 -> (target as ProUpgradeActivity).run {
                // The product id is assigned before the purchase call on the next line, so that
                // call runs with this product selected.
                selectedProductId = "diary.all.monthly.3"
                purchaseSelectedProduct()
            }

            //dismiss the dialog
            1 -> (target as DeleteNoteDialog).run {
                dismiss()
            }
            //open browser with FAQ for suggestions
            2 -> (target as SuggestionsDialog).run {
                // If no app handles the view intent, the exception is only logged and no message
                // is shown.
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW, Uri.parse(getString(R.string.faq_link))
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
                // Dismiss runs whether or not the browser opened, because it sits after the
                // try/catch.
                dismiss()
            }
            //checks the exportCustom radio button and opens the startDate dialog picker for date selection
            3 -> (target as ExportFragment).run {
                // The custom option is checked before the picker opens.
                requireView().findViewById<RadioGroup>(R.id.exportNotesRadioGroup).check(R.id.exportCustom)
                // The clicked view must be a TextView, and startDateLive must already hold a
                // value, or the !! throws.
                showDatePicker(view as TextView, exportVM.startDateLive.value!!)
            }
            //starts ProUpgradeActivity if a free user has exceeded the audio recording limit
            4 -> (target as RichTextToolbar).run {
                when {
                    // Pro users can always add audio. Free users may add audio only while saved
                    // plus unsaved recordings total 0. For example, 0 + 0 < 1 opens the recorder,
                    // but 1 saved + 0 unsaved goes to the upgrade screen with resultCode 7.
                    BillingManager.hasAnyPro(chooseMediaPopupWindow.contentView.context) -> {
                        (chooseMediaPopupWindow.contentView.context as MainActivity)
                            .onAddAudioClicked()
                    }

                    (textStyleViewModel.savedAudios.value!!.size  + (textStyleViewModel.unsavedAudios.value!!.size)
                            < 1) -> (chooseMediaPopupWindow.contentView.context as MainActivity)
                            .onAddAudioClicked()

                    else -> (chooseMediaPopupWindow.contentView.context as MainActivity)
                        .launchProUpgrade(
                            upGradeFrom = "voice_recording_limit",
                            resultCode = 7
                        )
                }
                // Popups are dismissed after whichever of the three branches ran.
                dismissAllPopups()
            }
            //open the Play Store testing page
            else -> (target as OtherOptionsFragment).run {
                // Unlike the FAQ branch, nothing is dismissed here, and a missing handler is only
                // logged.
                try {
                    startActivity(
                        Intent(
                            "android.intent.action.VIEW",
                            Uri.parse(
                                "https://play.google.com/apps/testing/journal.notebook.memoir.write.diary"
                            )
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }
        }
    }
}
