/*
 * Answers whether the device runs Android S (API 31) or T (API 33) or newer, also accepting a
 * preview build on the API level just below whose codename sorts at or after the target.
 */
package app.bundle;

import android.os.Build;

import java.util.Locale;

public final class VersionCompat {
    @Deprecated
    public static boolean isAtLeastS() {
        int sdk = Build.VERSION.SDK_INT;
        boolean result = false;
        // From API 31 the result is true at once; below API 30 it is false; only API 30 consults
        // the codename.
        if (sdk < 31) {
            if (sdk < 30) {
                return result;
            }
            // On preview builds the codename decides.
            String codename = Build.VERSION.CODENAME;
            int atLeast;
            if (!"REL".equals(codename)) {
                Locale locale = Locale.ROOT;
                // Upper-casing with Locale.ROOT keeps the comparison independent of the device
                // language. On API 30, codename "S" passes, "R" fails, and a final release ("REL")
                // fails.
                if (codename.toUpperCase(locale).compareTo("S".toUpperCase(locale)) >= 0) {
                    atLeast = 1;
                } else {
                    atLeast = 0;
                }
            } else {
                atLeast = 0;
            }
            if (atLeast == 0) {
                return result;
            }
        }
        return true;
    }

    public static boolean isAtLeastT() {
        int sdk = Build.VERSION.SDK_INT;
        boolean result = false;
        // From API 33 the result is true at once; below API 32 it is false; only API 32 consults
        // the codename.
        if (sdk < 33) {
            if (sdk < 32) {
                return result;
            }
            // On preview builds the codename decides.
            String codename = Build.VERSION.CODENAME;
            int atLeast;
            if (!"REL".equals(codename)) {
                Locale locale = Locale.ROOT;
                // Both sides are upper-cased, so on API 32 a codename "TIRAMISU" passes, "S" sorts
                // before it and fails, and "REL" is false.
                if (codename.toUpperCase(locale).compareTo("Tiramisu".toUpperCase(locale)) >= 0) {
                    atLeast = 1;
                } else {
                    atLeast = 0;
                }
            } else {
                atLeast = 0;
            }
            if (atLeast == 0) {
                return result;
            }
        }
        return true;
    }
}
