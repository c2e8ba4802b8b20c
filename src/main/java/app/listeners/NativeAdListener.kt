/*
 * Builds and shows the start screen's native ad, and reports a failed Google Drive backup as a
 * toast. When an ad loads, it is dropped if the activity is going away. Otherwise it replaces the
 * activity's previous ad, and a NativeAdView is inflated and filled with media, headline, icon,
 * body and button. Remote config values set the media height and the button color. The view then
 * becomes the only child of the adFrame container. On failure, the toast needs a MainActivity from
 * the backup's activityRef; without one, nothing is shown.
 */
package app.listeners

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.lannero.diary.activity.MainActivity
import com.lannero.diary.activity.NativeStartActivity
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import journal.notebook.memoir.write.diary.R
import app.backup.GoogleDriveBackup
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlin.math.roundToInt

/**
 * Serves two callbacks with different targets: onNativeAdLoaded needs a NativeStartActivity and
 * onFailure needs a GoogleDriveBackup. Each method casts target and throws ClassCastException if
 * given the other kind.
 */
class NativeAdListener(val target: Any) : NativeAd.OnNativeAdLoadedListener, OnFailureListener {
    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        // Because target is a val, this cast smart-casts it to NativeStartActivity for the rest of
        // the method.
        target as NativeStartActivity

        // An activity that is finishing, destroyed or being recreated cannot host the view, so the
        // new ad is released at once rather than kept.
        if (target.isDestroyed || target.isFinishing || target.isChangingConfigurations) {
            nativeAd.destroy()
            return
        }

        // The activity holds only the newest ad, so the one it held before is destroyed here, and
        // the next load will destroy this one in turn.
        target.nativeAd?.destroy()
        target.nativeAd = nativeAd
        val adView = target.layoutInflater.inflate(R.layout.view_native_start_ad, null) as NativeAdView

        // Set the media view.
        adView.mediaView = adView.findViewById(R.id.ad_media_native_start)

        nativeAd.mediaContent?.let {
            val displayWidth =
                target.resources.displayMetrics.widthPixels // screen width on display
            val remoteScaleType = FirebaseRemoteConfig.getInstance().getLong("nativeMediaScaleType")
            // A value of 0 selects center-crop with a 4:3 floor, 1 selects fit-center with a 16:9
            // floor, and any other value selects center-inside with the layout's own height.
            if (remoteScaleType == 0L) {
                adView.mediaView!!.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                var mediaContentRatio = it.aspectRatio
                // Raising narrow ratios to 4:3 caps the height at three quarters of the width:
                // with a 1080 px screen, a square image (ratio 1.0) becomes 1080 / 1.333 = 810 px,
                // while a 2:1 image stays at 540 px.
                if (mediaContentRatio < 4f / 3) {
                    mediaContentRatio = 4f / 3 // at least a 4:3 ratio
                }
                adView.mediaView!!.layoutParams.height =
                    (displayWidth / mediaContentRatio).roundToInt()
            } else if (remoteScaleType == 1L) {
                adView.mediaView!!.setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                var mediaContentRatio = it.aspectRatio
                // With a 1080 px screen, any ratio below 1.778 gives 1080 / 1.778 ≈ 608 px, so the
                // media is never taller than that.
                if (mediaContentRatio < 16f/9) {
                   mediaContentRatio = 16f/9 // at least a 16:9 ratio
                }
                adView.mediaView!!.layoutParams.height =
                    (displayWidth / mediaContentRatio).roundToInt()
            } else {
                adView.mediaView!!.setImageScaleType(ImageView.ScaleType.CENTER_INSIDE)
            }
        }

        // Set other ad assets.
        adView.headlineView = adView.findViewById(R.id.ad_headline_native_start)
        (adView.headlineView as TextView?)!!.text = nativeAd.headline
        val iconView = adView.findViewById<ImageView>(R.id.ad_app_icon_native_start)
        // Without an icon, the view is hidden with GONE and is never registered as
        // adView.iconView, so no icon asset is bound.
        if (nativeAd.icon == null) {
            iconView.visibility = View.GONE
        } else {
            iconView.setImageDrawable(nativeAd.icon?.drawable)
            adView.iconView = iconView
            adView.iconView?.visibility = View.VISIBLE
        }
        adView.bodyView = adView.findViewById(R.id.ad_body_native_start)
        // INVISIBLE keeps the body's space in the layout, so a missing body does not shift the
        // button.
        if (nativeAd.body == null) {
            adView.bodyView?.visibility = View.INVISIBLE
        } else {
            adView.bodyView?.visibility = View.VISIBLE
            (adView.bodyView as TextView?)!!.text = nativeAd.body
        }
        (adView.findViewById<Button?>(R.id.ad_call_to_action_native_start)).text =
            nativeAd.callToAction ?: target.resources.getString(R.string.theme_chooser_btn_apply)

        // the button text color comes from remote config
        if (FirebaseRemoteConfig.getInstance()
                .getString("nativeAdButtonTextColor") == "white"
        ) {
            (adView.findViewById<Button?>(R.id.ad_call_to_action_native_start)).setTextColor(
                target.resources.getColor(
                    R.color.white,
                    target.applicationContext.theme
                )
            )
        } else if (FirebaseRemoteConfig.getInstance()
                .getString("nativeAdButtonTextColor") == "black"
        ) {
            (adView.findViewById<Button?>(R.id.ad_call_to_action_native_start)).setTextColor(
                target.resources.getColor(
                    R.color.black_54percent,
                    target.applicationContext.theme
                )
            )
        }

        // Every asset view, including this button, is assigned before setNativeAd is called below.
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action_native_start)
        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd)
        // Clearing the frame first means repeated loads leave only the newest ad view in it.
        target.findViewById<FrameLayout>(R.id.adFrame).removeAllViews()
        target.findViewById<FrameLayout>(R.id.adFrame).addView(adView)
    }

    override fun onFailure(e: Exception) {
        target as GoogleDriveBackup

        // display an error toast
        val context = target.activityRef.get() as? MainActivity ?: return
        Toast.makeText(
            context.baseContext,
            "${context.getString(R.string.backup_gdrive_title)} ${context.getString(R.string.error)}: ${e.message}",
            Toast.LENGTH_LONG
        ).show()
    }
}
