// Stand-in for Firebase Remote Config (firebase-config, not served here): only the members the app calls.
package com.google.firebase.remoteconfig;

/** Removes a registered ConfigUpdateListener. */
public interface ConfigUpdateListenerRegistration {
    void remove();
}
