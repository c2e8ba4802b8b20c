/*
 * Mobile Ads setup begins only when start() is called; AdsInitListener, given app, receives the
 * completion callback.
 */
package app.init

import android.content.Context
import com.lannero.diary.MyApp
import com.google.android.gms.ads.MobileAds

class AdsInitCoroutine(val context: Context, val app: MyApp) {

    fun start() {
        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(context,
           AdsInitListener(app)
        )
    }
}
