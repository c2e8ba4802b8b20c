// Stand-in for Google User Messaging Platform (user-messaging-platform, not served here): only the members the app calls.
package com.google.android.ump;

/** An error of the consent flow. */
public class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public String getMessage() { return message; }
}
