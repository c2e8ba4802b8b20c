/*
 * Decides how the start screen goes on once the consent form closes. Nothing happens unless ads
 * may be requested and the app is initialized. After that, remote config chooses a native ad, an
 * interstitial, or continuing without an ad. Both ad paths call onAdLoadingStarted before loading
 * and pass the activity into the listener and callback objects that receive the results.
 */
package app.listeners

import ads.InterstitialLoadCallback
import android.util.Log
import com.lannero.diary.MyApp
import com.lannero.diary.activity.NativeStartActivity
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.Locale

class NativeStartConsentListener(private val activity: NativeStartActivity) : ConsentForm.OnConsentFormDismissedListener {

    override fun onConsentFormDismissed(formError: FormError?) {

        // A form error is only logged; the ad flow below still runs.
        formError?.let {
            Log.w("GDPR", formError.message)
        }

        // Ads are only loaded once consent allows it
        if (activity.consentInformation.canRequestAds()) {

            // If ads cannot be requested or the app is not initialized, this method stops here and
            // does not call continueWithoutAd either.
            if ((activity.application as MyApp).initialized) {

                // nativeStartEnable is checked first, so when both remote flags are true only the
                // native ad is loaded.
                if (FirebaseRemoteConfig.getInstance().getBoolean("nativeStartEnable")) {

                    activity.onAdLoadingStarted()

                    // The ad unit id comes from the remote config key nativeStartAdUnit. AdChoices
                    // is placed top-left when the first character of the default locale's display
                    // name has directionality 1 or 2 (Character's right-to-left and right-to-left
                    // Arabic), and top-right otherwise.
                    val adLoader =
                        AdLoader.Builder(activity, FirebaseRemoteConfig.getInstance().getString("nativeStartAdUnit"))
                        .forNativeAd(NativeAdListener(activity))
                        .withAdListener(NativeAdListener2(activity))
                        .withNativeAdOptions(NativeAdOptions.Builder()
                            .setRequestCustomMuteThisAd(true)
                            .setAdChoicesPlacement(
                                if (Character.getDirectionality(
                                        Locale.getDefault().displayName[0]
                                    ).toInt().let { it == 1 || it == 2 })
                                    NativeAdOptions.ADCHOICES_TOP_LEFT
                                else
                                    NativeAdOptions.ADCHOICES_TOP_RIGHT
                            )
                            .setVideoOptions(VideoOptions.Builder()
                                .setStartMuted(true)
                                .build())
                            .build())
                        .build()

                    adLoader.loadAd(AdRequest.Builder().build())

                } else if (FirebaseRemoteConfig.getInstance().getBoolean("interstitialStartEnable")) {

                    activity.onAdLoadingStarted()

                    val adsHelper = activity.interstitialAdHelper
                    val nativeStartAdCallback = NativeStartAdCallback(activity)
                    val fullScreenAdCallback = FullScreenAdCallback(activity)
                    InterstitialAd.load(
                        adsHelper.context,
                        "ca-app-pub-0000000000000000/0000000000",
                        AdRequest.Builder().build(),
                        InterstitialLoadCallback(adsHelper, fullScreenAdCallback, nativeStartAdCallback)
                    )

                } else {
                    activity.continueWithoutAd()
                }
            }
        }
    }

}
