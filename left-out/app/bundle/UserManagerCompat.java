/*
 * Reports whether the current user is unlocked: from API 24 it passes the UserManager system
 * service to a helper's isUserUnlocked, and on older versions it answers true without asking.
 */
package app.bundle;

import android.content.Context;
import android.os.Build;
import android.os.UserManager;

import app.media.MediaRecorderReleaser;

public final class UserManagerCompat {
    public static boolean isUserUnlocked(Context context) {
        if (Build.VERSION.SDK_INT >= 24) {
            return Api24Impl.isUserUnlocked(context);
        }
        return true;
    }

    public static final class Api24Impl {
        public static boolean isUserUnlocked(Context context) {
            return MediaRecorderReleaser.isUserUnlocked(context.getSystemService(UserManager.class));
        }
    }
}
