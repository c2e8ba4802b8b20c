// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here): only the members the app calls.
package com.google.android.gms.ads;

/** An ad error: a code, a message and the domain that reported it. */
public class AdError {
    private final int code;
    private final String message;
    private final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public String getMessage() { return message; }

    @Override
    public String toString() {
        return "{ Code: " + code + " Message: " + message + " Domain: " + domain + " }";
    }
}
