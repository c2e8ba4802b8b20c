// Stand-in for Firebase Remote Config (firebase-config, not served here): only the members the app calls.
package com.google.firebase.remoteconfig;

/** A real-time update of the config (none arrives here). */
public abstract class ConfigUpdate {
}
