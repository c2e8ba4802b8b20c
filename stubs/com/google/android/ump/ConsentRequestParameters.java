// Stand-in for Google User Messaging Platform (user-messaging-platform, not served here): only the members the app calls.
package com.google.android.ump;

/** Parameters of a consent information update. */
public class ConsentRequestParameters {
    private ConsentRequestParameters() {}

    public static class Builder {
        public ConsentRequestParameters build() { return new ConsentRequestParameters(); }
    }
}
