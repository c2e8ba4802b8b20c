package app.init

import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.lannero.diary.MyApp

/** Marks the app's ads as initialised once the Mobile Ads SDK reports completion. */
class AdsInitListener(val app: MyApp) : OnInitializationCompleteListener {
    override fun onInitializationComplete(initializationStatus: InitializationStatus) {
        app.initialized = true
    }
}
