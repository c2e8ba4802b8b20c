// Stand-in for Firebase Remote Config (firebase-config, not served here): only the members the app calls.
package com.google.firebase.remoteconfig;

/** Listener for real-time Remote Config updates. */
public interface ConfigUpdateListener {
    void onUpdate(ConfigUpdate configUpdate);

    void onError(FirebaseRemoteConfigException error);
}
