package app.viewmodel2

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.backup.PreferencesHelper
import app.backup.NetworkMonitor
import app.pro.BillingManager
import java.util.Date
import java.util.concurrent.TimeUnit

class InterstitialViewModel(application: Application) : AndroidViewModel(application) {
    var preferences = PreferencesHelper(application)

    var interstitialAvailable = MutableLiveData(false)
    var rewardedAvailable = MutableLiveData(false)
    var rewardedAdShown = false
    // Set to true to show the loaded interstitial (MainActivity observes it).
    var showRequested = MutableLiveData(false)

    var adLoader: NetworkMonitor

    init {
        adLoader = NetworkMonitor(application)
        adLoader.checkConnection()
    }

    /**
     * Requires at least one whole minute since the last shown interstitial and no pro purchase. A
     * missing timestamp reads as 0, so the interval check passes.
     */
    fun canShowInterstitial(): Boolean {
        val timeOfLastShowing = preferences.prefs.getLong(
            "timeOfLastShownInterstitial",
            0
        )
        val timeNow: Long = Date().time
        val timeDifMillis = timeNow - timeOfLastShowing
        // The conversion truncates: 119999 ms gives 1 minute and 59999 ms gives 0.
        val timeDifMinutes =
            TimeUnit.MINUTES.convert(timeDifMillis, TimeUnit.MILLISECONDS).toInt()
        val isAfterInterval =
            timeDifMinutes >= 1

        return isAfterInterval && !BillingManager.hasAnyPro(getApplication())
    }

    fun canShowRewarded(): Boolean {
        // rewardedAvailable must hold a value or !! throws; it starts as false.
        return rewardedAvailable.value!! && adLoader.connected && !BillingManager.hasAnyPro(getApplication())
    }

    /** An interstitial is due after a note is created when one may be shown now. */
    fun shouldShowAd(): Boolean = canShowInterstitial()

    /** True once an interstitial has loaded (InterstitialAdListener records it in rewardedAdShown). */
    fun isReady(): Boolean = rewardedAdShown
}
