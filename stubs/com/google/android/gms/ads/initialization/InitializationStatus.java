// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here): only the members the app calls.
package com.google.android.gms.ads.initialization;

import java.util.Map;

/** The state of the SDK after initialisation: the status of each mediation adapter (none here). */
public interface InitializationStatus {
    Map<String, Object> getAdapterStatusMap();
}
