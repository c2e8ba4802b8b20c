/*
 * Arranges the main screen's header and ad slots for a Boolean that says whether the calendar is
 * shown. Each call first checks pro status through BillingManager. For other users it then checks
 * two things in adsVM: ads are enabled and a native ad is loaded. That result picks a native ad
 * frame or an upgrade card from the pair that belongs to the current calendar state, and the slots
 * of the other pair are set to GONE. With the calendar hidden, the header height also changes and
 * the calendar root is hidden.
 */
package app.listeners

import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import app.pro.BillingManager
import com.lannero.diary.activity.MainActivity
import com.google.android.material.appbar.AppBarLayout
import journal.notebook.memoir.write.diary.R

/**
 * Implements (Boolean) -> Unit, so an instance can be passed wherever a Boolean callback is
 * expected. It holds the activity it changes views in and keeps no other state between calls.
 */
class AdsVisibilityHandler(
    private val activity: MainActivity
) : (Boolean) -> Unit {

    /**
     * False arranges the header slots (nativeAdFrame, proCardInsteadOfNativeAd). True arranges the
     * calendar-active pair. Each branch also sets the other pair to GONE.
     */
    override fun invoke(calendarVisible: Boolean) {
        if (!calendarVisible) {
            val heightValues = activity
            // The header's layout params are cast to AppBarLayout.LayoutParams, so noteListHeader
            // must sit directly inside an AppBarLayout or the cast throws.
            val layoutParams =
                activity.findViewById<FrameLayout>(R.id.noteListHeader).layoutParams as AppBarLayout.LayoutParams
            // The collapsed-header height comes from one of two dimension resources depending on
            // whether any pro purchase exists.
            layoutParams.height = if (BillingManager.hasAnyPro(activity)) {
                heightValues.resources.getDimensionPixelSize(R.dimen.app_bar_height_when_calendar_is_collapsed_and_purchased)
            } else {
                heightValues.resources.getDimensionPixelSize(R.dimen.app_bar_height_when_calendar_is_collapsed)
            }
            // Assigning the params back is what makes the view lay itself out again at the new
            // height; changing the height field alone does not.
            activity.findViewById<FrameLayout>(R.id.noteListHeader).layoutParams = layoutParams
            if (BillingManager.hasAnyPro(activity)) {
                // remove ads frame
                activity.findViewById<View>(R.id.proCardInsteadOfNativeAd).visibility = View.GONE
                activity.findViewById<CardView>(R.id.nativeAdFrame).visibility = View.GONE
                activity.findViewById<CardView>(R.id.nativeAdFrameWhenCalendarIsActive).visibility =
                    View.GONE
                activity.findViewById<View>(R.id.proCardInsteadOfNativeAdWhenCalendarIsActive).visibility =
                    View.GONE
            } else {
                // The !! requires adsVisibleLiveData to already hold a value and throws if it is
                // still null. An ad is shown only when ads are enabled and a native ad has been
                // loaded.
                if (activity.adsVM.adsVisibleLiveData.value!!
                    && activity.adsVM.nativeAd != null
                ) {

                    val frame = activity.findViewById<CardView>(
                        R.id.nativeAdFrame
                    )

                    // fade out "Upgrade to pro" card if visible
                    if (activity.findViewById<View>(
                            R.id.proCardInsteadOfNativeAd
                        ).visibility == View.VISIBLE
                    ) {

                        // The fade runs only when the upgrade card was visible. It is a 350 ms
                        // alpha animation from 1 to 0 with an accelerating curve, and the card is
                        // set to GONE right after it starts.
                        activity.findViewById<View>(
                            R.id.proCardInsteadOfNativeAd
                        ).let {
                            val fadeOut: Animation = AlphaAnimation(1f, 0f)
                            fadeOut.interpolator = AccelerateInterpolator()
                            fadeOut.duration = 350
                            it.startAnimation(fadeOut)
                            it.visibility = View.GONE
                        }
                    } else {

                        activity.findViewById<View>(
                            R.id.proCardInsteadOfNativeAd
                        ).visibility = View.GONE
                    }

                    // The loaded native ad is placed into the header frame. The calendar-active
                    // pair is hidden after this.
                    MainActivity.populateNativeAd(activity, frame)

                    activity.findViewById<CardView>(
                        R.id.nativeAdFrameWhenCalendarIsActive
                    ).visibility = View.GONE
                    activity.findViewById<View>(
                        R.id.proCardInsteadOfNativeAdWhenCalendarIsActive
                    ).visibility = View.GONE

                } else {

                    // When no ad can be shown, the upgrade card takes the ad's place in the header
                    // and all three other slots are hidden.
                    activity.findViewById<View>(
                        R.id.proCardInsteadOfNativeAd
                    ).visibility = View.VISIBLE
                    activity.findViewById<CardView>(R.id.nativeAdFrame).visibility = View.GONE
                    activity.findViewById<CardView>(R.id.nativeAdFrameWhenCalendarIsActive).visibility =
                        View.GONE
                    activity.findViewById<View>(R.id.proCardInsteadOfNativeAdWhenCalendarIsActive).visibility =
                        View.GONE

                    // The header upgrade button gets SwitchingClickListener(0, activity). The
                    // calendar-active button below gets ViewActionListener(0, activity) instead.
                    activity.findViewById<View>(R.id.proCardInsteadOfNativeAd)
                        .findViewById<AppCompatButton>(R.id.buttonUpgrade)
                        .setOnClickListener(
                            SwitchingClickListener(
                                0,
                                activity
                            )
                        )
                }
            }
            // The calendar root is hidden in every collapsed case, pro or not, after the header
            // slots have been arranged.
            activity.findViewById<LinearLayout>(R.id.calendarRoot).visibility = View.GONE
        } else {
            // The calendar-visible branch mirrors the one above but uses the calendar-active frame
            // and card. It leaves the header height and the calendar root unchanged.
            if (BillingManager.hasAnyPro(activity)) {
                activity.findViewById<View>(
                    R.id.proCardInsteadOfNativeAdWhenCalendarIsActive
                ).visibility =
                    View.GONE
                activity.findViewById<CardView>(
                    R.id.nativeAdFrameWhenCalendarIsActive
                ).visibility = View.GONE
                activity.findViewById<View>(R.id.proCardInsteadOfNativeAd).visibility = View.GONE
                activity.findViewById<CardView>(R.id.nativeAdFrame).visibility = View.GONE
            } else {
                // The same precondition applies: adsVisibleLiveData must be non-null here, and
                // both conditions must hold for an ad to be shown.
                if (activity.adsVM.adsVisibleLiveData.value!!
                    && activity.adsVM.nativeAd != null
                ) {

                    if (activity.findViewById<View>(
                            R.id.proCardInsteadOfNativeAdWhenCalendarIsActive
                        ).visibility == View.VISIBLE
                    ) {

                        activity.findViewById<View>(
                            R.id.proCardInsteadOfNativeAdWhenCalendarIsActive
                        ).let {
                            val fadeOut: Animation = AlphaAnimation(1f, 0f)
                            fadeOut.interpolator = AccelerateInterpolator()
                            fadeOut.duration = 350
                            it.startAnimation(fadeOut)
                            it.visibility = View.GONE
                        }

                    } else {
                        activity.findViewById<View>(
                            R.id.proCardInsteadOfNativeAdWhenCalendarIsActive
                        ).visibility =
                            View.GONE
                    }

                    // The ad is placed in the calendar-active frame, and both header slots are
                    // hidden afterwards.
                    MainActivity.populateNativeAd(
                        activity,
                        activity.findViewById(R.id.nativeAdFrameWhenCalendarIsActive)
                    )

                    activity.findViewById<View>(R.id.proCardInsteadOfNativeAd).visibility =
                        View.GONE
                    activity.findViewById<CardView>(R.id.nativeAdFrame).visibility = View.GONE

                } else {
                    // The fallback shows the calendar-active upgrade card and hides the other
                    // three slots.
                    activity.findViewById<View>(
                        R.id.proCardInsteadOfNativeAdWhenCalendarIsActive
                    ).visibility =
                        View.VISIBLE
                    activity.findViewById<CardView>(
                        R.id.nativeAdFrameWhenCalendarIsActive
                    ).visibility = View.GONE
                    activity.findViewById<View>(R.id.proCardInsteadOfNativeAd).visibility =
                        View.GONE
                    activity.findViewById<CardView>(R.id.nativeAdFrame).visibility = View.GONE

                    // ViewActionListener with case 0 casts its target to MainActivity and starts
                    // the pro upgrade with source "note_list".
                    activity.findViewById<View>(R.id.proCardInsteadOfNativeAdWhenCalendarIsActive)
                        .findViewById<AppCompatButton>(R.id.buttonUpgrade)
                        .setOnClickListener(
                            ViewActionListener(
                                0,
                                activity
                            )
                        )
                }
            }
        }
    }
}
