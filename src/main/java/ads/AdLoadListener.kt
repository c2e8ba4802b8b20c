package ads

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

/** Ends the native ad load; on failure the header keeps the upgrade card. */
class AdLoadListener(private val viewModel: AdsViewModel) : AdListener() {
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        viewModel.adLoading.value = false
        viewModel.adsVisibleLiveData.value = false
    }
}
