// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here): only the members the app calls.
package com.google.android.gms.ads.nativead;

/** The media (image or video) of a native ad. */
public interface MediaContent {
    float getAspectRatio();
}
