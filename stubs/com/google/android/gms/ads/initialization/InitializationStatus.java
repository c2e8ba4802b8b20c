// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here): only the members the app calls.
package com.google.android.gms.ads.initialization;

/** The state of the SDK after initialisation (no mediation adapters here). */
public interface InitializationStatus {
}
