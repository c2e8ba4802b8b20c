/*
 * A second action-coded click handler. As in ActionClickListener, the code chooses both the target
 * type and the work, and a wrong target type fails with ClassCastException. The codes cover moving
 * the calendar forward a month, selecting the lifetime offer, closing the photo dialog, toggling
 * auto backup and launching the camera under a photo cap. Any other code shares a store link and
 * then schedules a DelayedRetryTask.
 */
package app.listeners

import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View
import android.widget.Toast
import app.backup.DelayedRetryTask
import app.dialog.DeletePhotoDialog
import app.pro.BillingManager
import app.ui2.OtherOptionsFragment
import backup.BackupFragment
import com.android.billingclient.api.Oa.TKaGg
import com.lannero.diary.activity.MainActivity
import com.lannero.diary.activity.ProUpgradeActivity
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.firebase.analytics.FirebaseAnalytics
import com.kizitonwose.calendarview.CalendarView
import editor.RichTextToolbar
import journal.notebook.memoir.write.diary.R

class DialogClickListener(
    val action: Int,
    val target: Any
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            // Advances one month from the first visible month and skips the move when no month is
            // visible.
            0 -> (target as MainActivity).run {
                val currentMonth = findViewById<CalendarView>(R.id.calendarView).findFirstVisibleMonth()
                if (currentMonth != null) {
                    findViewById<CalendarView>(R.id.calendarView)
                        .smoothScrollToMonth(currentMonth.yearMonth.plusMonths(1))
                }
            }
            1 -> (target as ProUpgradeActivity).run {
                yearlyOfferSku = "diary.lifetime.offer"
                routeBySource()
            }
            2 -> (target as DeletePhotoDialog).also {
                it.dismiss()
            }
            3 -> (target as BackupFragment).apply {
                // Flips the switch state directly, so any checked-change listener on the switch
                // reacts as it would to a user tap.
                this.requireView().findViewById<SwitchMaterial>(R.id.auto_backup_switch).apply {
                    this.isChecked = !this.isChecked
                }
            }
            4 -> (target as RichTextToolbar).also {
                // Takes the activity from the popup content view's context, which must be a
                // MainActivity or the cast throws.
                val activity = (it.chooseMediaPopupWindow.contentView.context as MainActivity)
                FirebaseAnalytics.getInstance(activity).logEvent("camera_clicked", null)
                // Free users may have up to 3 pending pictures and pro users up to 15. With
                // pendingCount at 3, a free user goes to the upgrade screen on page 6 with source
                // add_more_photos, while a pro user still gets the camera.
                if (!BillingManager.hasAnyPro(activity)) {
                    if (activity.pictureVM.pendingCount < 3) {
                        activity.launchCamera()
                    }
                    else {
                        BaseProActivity.launchProUpgrade(activity, "add_more_photos", 6)
                    }
                }
                else {
                    if (activity.pictureVM.pendingCount < 15) {
                        activity.launchCamera()
                    }
                    else {
                        Toast.makeText(
                            activity,
                            activity.resources.getString(R.string.picture_limit_string_for_pro_version),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                // Popups are dismissed on every branch, after the camera, upgrade or toast step.
                it.dismissAllPopups()
            }
            else -> (target as OtherOptionsFragment).also {
                try {
                    val shareIntent = Intent(TKaGg.PjKPmLWEAGmOCa)
                    shareIntent.type = "text/plain"
                    shareIntent.putExtra(
                        Intent.EXTRA_SUBJECT,
                        it.getString(R.string.share_subject)
                    )
                    // The text is the share subtitle followed on a new line by the store listing
                    // URL for the app package. If context is null, the template puts the word null
                    // into the URL.
                    shareIntent.putExtra(
                        Intent.EXTRA_TEXT, "${it.getString(R.string.share_subtitle)}" +
                                "${"\nhttps://play.google.com/store/apps/details?id="}${it.context?.applicationContext?.packageName}"
                    )
                    it.startActivity(
                        Intent.createChooser(
                            shareIntent,
                            it.getString(R.string.drawer_item_share)
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    // A missing chooser target is only logged.
                    e.printStackTrace()
                }
                // Scheduled whether or not sharing succeeded.
                DelayedRetryTask(it.requireContext()).scheduleRetry()
            }
        }
    }
}
