// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here): only the members the app calls.
package com.google.android.gms.ads;

/** Callback of a full-screen ad load: the loaded ad, or the error. */
public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {}

    public void onAdFailedToLoad(LoadAdError loadAdError) {}
}
