/*
 * Callback that takes a loaded flag. When the flag is true, it requests an interstitial ad with
 * the context of the activity's interstitial helper and hands the result to
 * InterstitialLoadCallback, together with this activity's ad callback and listener. A false flag
 * does nothing.
 */
package app.listeners

import ads.InterstitialLoadCallback
import com.lannero.diary.activity.MainActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd

class InterstitialAdLoader(val activity: MainActivity) : (Boolean) -> Unit {

    override fun invoke(isLoaded: Boolean) {
        if (isLoaded) InterstitialAd.load(
            activity.interstitialHelper.context,
            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
            AdRequest.Builder().build(),
            InterstitialLoadCallback(
                activity.interstitialHelper,
                InterstitialAdCallback(activity),
                InterstitialAdListener(activity)
            )
        )
    }
}
