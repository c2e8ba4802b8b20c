/*
 * Gives callers one static way to read a Configuration's locale list, handing the work to another
 * helper.
 */
package app.bundle;

import android.content.res.Configuration;
import android.os.LocaleList;

public final class ConfigurationCompat {
    public static LocaleList getLocales(Configuration configuration) {
        return com.google.android.material.timepicker.a_2.b(configuration);
    }
}
