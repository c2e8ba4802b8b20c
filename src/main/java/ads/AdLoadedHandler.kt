package ads

import com.google.android.gms.ads.nativead.NativeAd

/** Keeps the loaded native ad of the note list header and shows its slot. */
class AdLoadedHandler(private val viewModel: AdsViewModel) : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        viewModel.nativeAd?.destroy()
        viewModel.nativeAd = nativeAd
        viewModel.adLoading.value = false
        viewModel.adsVisibleLiveData.value = true
    }
}
