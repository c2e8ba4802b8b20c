// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here): only the members the app calls.
package com.google.android.gms.ads;

/** Callback for the events of a full-screen ad while it is shown. */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {}

    public void onAdFailedToShowFullScreenContent(AdError adError) {}

    public void onAdShowedFullScreenContent() {}
}
