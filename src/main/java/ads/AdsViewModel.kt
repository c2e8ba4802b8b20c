package ads

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.backup.ThemeUtils
import app.pro.BillingManager
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.rewarded.RewardedAd

/**
 * Activity-scoped ad state: the native ad of the note list header, the rewarded ad and its
 * dialog's events, and the rewarded theme.
 */
class AdsViewModel(application: Application) : AndroidViewModel(application) {

    @JvmField
    val application: Application = application
    val context: Context = application

    // Native ad of the note list header; AdLoadedHandler stores it and shows the ad slot.
    @JvmField
    var nativeAd: NativeAd? = null
    @JvmField
    val adLoading = MutableLiveData(false)
    val adsVisibleLiveData = MutableLiveData(false)

    // Rewarded ad: the cached ad, the one being shown and the dialog's outcome.
    var rewardedAd: RewardedAd? = null
    var currentAd: RewardedAd? = null
    var lastRewardType = 0
    var lastLoadTime = 0L
    val loadingLiveData = MutableLiveData(false)
    val adDismissed = MutableLiveData(false)
    val adClosed = MutableLiveData(false)
    val adFailedToShow = MutableLiveData(false)
    val rewardedAdFailed = MutableLiveData(false)
    val dialogClosed = MutableLiveData(false)

    // A granted reward and the screen part that asked for it (DrawingFragment reads 5 and 6).
    val rewardGranted = MutableLiveData(false)
    val isAdLoaded: MutableLiveData<Boolean> get() = rewardGranted
    var rewardRequester = 0

    val premiumState = MutableLiveData(BillingManager.hasAnyPro(application))
    val selectedTheme = MutableLiveData<ThemeUtils.AppTheme>()
    val rewardedTheme = MutableLiveData(ThemeUtils.AppTheme.NONE)
    val introLoading = MutableLiveData(false)

    // True asks the note list to rebuild itself (ReemitNoteListObserver).
    val adsState = MutableLiveData(false)

    /** Asks the note list to rebuild after a note was saved or discarded. */
    fun refresh() {
        adsState.value = true
    }

    fun onNoteSaved() = refresh()
}
