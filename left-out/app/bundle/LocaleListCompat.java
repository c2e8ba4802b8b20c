/*
 * Wraps a locale-list implementation object and forwards equality, hashing and text form to it, so
 * two wrappers are equal exactly when their wrapped objects are. The nested Api24Impl builds and
 * reads platform LocaleList values, which exist only from API 24.
 */
package app.bundle;

import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListCompat {
    public static final int FLAG_NONE = 0;
    public final LocaleListImpl impl;

    public LocaleListCompat(LocaleListImpl localeListImpl) {
        this.impl = localeListImpl;
    }

    static {
        // The class initializer builds an empty list, through the platform class from API 24 and a
        // pre-N class below that, and keeps neither result.
        if (Build.VERSION.SDK_INT >= 24) {
            Api24Impl.create(new Locale[0]);
        } else {
            new LocaleListPreN(new Locale[0]);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof LocaleListCompat) && this.impl.equals(((LocaleListCompat) obj).impl);
    }

    @Override
    public final int hashCode() {
        return this.impl.hashCode();
    }

    @Override
    public final String toString() {
        return this.impl.toString();
    }

    public static final class Api24Impl {
        public static LocaleList create(Locale... localeArr) {
            return new LocaleList(localeArr);
        }

        public static LocaleList getAdjustedDefault() {
            return LocaleList.getAdjustedDefault();
        }

        public static LocaleList getDefault() {
            return LocaleList.getDefault();
        }
    }
}
