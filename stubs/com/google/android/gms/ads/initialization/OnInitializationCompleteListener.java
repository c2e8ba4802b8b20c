// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here): only the members the app calls.
package com.google.android.gms.ads.initialization;

/** Called when the SDK initialisation has finished. */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
