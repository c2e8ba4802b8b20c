// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here): only the members the app calls.
package com.google.android.gms.ads;

/** An ad request. Without the SDK no ad server is reached, so every load with it ends in onAdFailedToLoad. */
public class AdRequest {
    public static final String ERROR_DOMAIN = "com.google.android.gms.ads";
    public static final int ERROR_CODE_NO_FILL = 3;

    AdRequest() {}

    public static class Builder {
        public Builder() {}

        public AdRequest build() { return new AdRequest(); }
    }

    /** The error the SDK reports when no ad is served for a request, posted to the main thread. */
    public static void reportNoFill(AdLoadFailure failure) {
        final LoadAdError error = new LoadAdError(ERROR_CODE_NO_FILL, "No fill.", ERROR_DOMAIN);
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> failure.onFailed(error));
    }

    /** Receives the failure of a load. */
    public interface AdLoadFailure {
        void onFailed(LoadAdError error);
    }
}
