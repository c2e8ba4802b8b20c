// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here): only the members the app calls.
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** SDK entry point. Initialisation has no mediation adapters to start, so it completes at once. */
public class MobileAds {
    private MobileAds() {}

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        final InitializationStatus status = new InitializationStatus() {};
        if (listener != null) {
            listener.onInitializationComplete(status);
        }
    }
}
