// Stand-in for Firebase Remote Config (firebase-config, not served here): only the members the app calls.
package com.google.firebase.remoteconfig;

import java.util.Set;

/** The keys a real-time update changed. */
public abstract class ConfigUpdate {
    public abstract Set<String> getUpdatedKeys();
}
