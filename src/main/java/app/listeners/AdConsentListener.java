/*
 * Handles the dismissal of a consent form from the UMP library. It logs any form error, then acts
 * only when consentInformation says ads may be requested: it starts the app-wide ad setup if MyApp
 * has not finished it, and it requests one native ad into the activity's AdsViewModel. The
 * activity's consentInformation and adsVM fields are read when the form closes, not at
 * construction, so both must be assigned before then or the call throws. No ad is requested for
 * users for whom BillingManager.hasAnyPro is true.
 */
package app.listeners;

import a8.Nt.gukKdsiom;

import android.app.Application;
import android.util.Log;

import ads.AdLoadListener;
import ads.AdLoadedHandler;
import ads.AdsViewModel;
import app.init.AdsInitCoroutine;
import app.pro.BillingManager;
import com.lannero.diary.MyApp;
import com.lannero.diary.activity.MainActivity;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import kotlin.jvm.internal.Intrinsics;

public final class AdConsentListener implements ConsentForm.OnConsentFormDismissedListener {
    public final MainActivity activity;

    public AdConsentListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onConsentFormDismissed(FormError error) {
        MainActivity mainActivity = this.activity;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        // A form error is only logged, and the method goes on; canRequestAds alone decides whether
        // ads load.
        if (error != null) {
            Log.w("GDPR", error.getMessage());
        }
        ConsentInformation consentInformation = mainActivity.consentInformation;
        if (consentInformation == null) {
            Intrinsics.throwUninitializedPropertyAccessException("consentInformation");
            throw null;
        } else if (consentInformation.canRequestAds()) {
            AdsViewModel adsViewModel = mainActivity.adsVM;
            if (adsViewModel != null) {
                Application application = adsViewModel.getApplication();
                String message = gukKdsiom.qdUMXM;
                Intrinsics.checkNotNull(application, message);
                // The application must be a MyApp or the cast throws, and setup starts only while
                // getInitialized is false.
                if (!((MyApp) application).getInitialized()) {
                    Application application2 = adsViewModel.getApplication();
                    Intrinsics.checkNotNull(application2, message);
                    MyApp myApp = (MyApp) application2;
                    Application application3 = adsViewModel.getApplication();
                    Intrinsics.checkNotNullExpressionValue(application3, "getApplication()");
                    new AdsInitCoroutine(application3, myApp).start();
                }
                // Because nativeAd is cleared just before the check below, every dismissal with
                // consent requests a fresh ad for users without pro.
                adsViewModel.nativeAd = null;
                adsViewModel.adLoading.setValue(Boolean.FALSE);
                if (!BillingManager.hasAnyPro(adsViewModel.getApplication()) && adsViewModel.nativeAd == null) {
                    AdLoader adLoader = new AdLoader.Builder(adsViewModel.getApplication(), "ca-app-pub-0000000000000000/0000000000").forNativeAd(new AdLoadedHandler(adsViewModel)).withAdListener(new AdLoadListener(adsViewModel)).withNativeAdOptions(new NativeAdOptions.Builder().setRequestCustomMuteThisAd(true).setAdChoicesPlacement(1).setVideoOptions(new VideoOptions.Builder().setStartMuted(true).build()).build()).build();
                    if (adLoader != null) {
                        adLoader.loadAd(new AdRequest.Builder().build());
                    }
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("adsVM");
                throw null;
            }
        }
    }
}
