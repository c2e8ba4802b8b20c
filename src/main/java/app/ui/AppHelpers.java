/*
 * Maps fonts between a lowercase, underscore-joined key and a position in the
 * Font.Companion.getFONTS() array. getFontByName turns a stored key into the Font at that
 * position. getFontIndex goes the other way, starting from a Font's display name. The two agree
 * only while the keys and index order in both methods match that array. A null, unknown or
 * unmatched name gives position 0 in both directions.
 */
package app.ui;

import java.util.Locale;

import app.diary.model.Font;
import kotlin.jvm.internal.Intrinsics;

/**
 * Font lookups by stored name and by index. The library code once merged into this class is in
 * left-out/app/ui/AppHelpers.java.
 */
public class AppHelpers {

    /**
     * The key must already be lowercase with underscores, because the switch is case-sensitive:
     * "Indie Flower" falls to the default and yields FONTS[0], while "indie_flower" yields
     * FONTS[2]. Named keys reach index 15, so the array must hold at least 16 entries.
     */
    public static Font getFontByName(String fontName) {
        // A switch on a null String throws NullPointerException, so null is caught here first and
        // given the first font.
        if (fontName == null) {
            return Font.Companion.getFONTS()[0];
        }
        switch (fontName) {
            case "princess_sofia":
                return Font.Companion.getFONTS()[1];
            case "indie_flower":
                return Font.Companion.getFONTS()[2];
            case "bad_script":
                return Font.Companion.getFONTS()[3];
            case "parisienne":
                return Font.Companion.getFONTS()[4];
            case "la_belle_aurore":
                return Font.Companion.getFONTS()[5];
            case "gabriela":
                return Font.Companion.getFONTS()[6];
            case "arima_madurai":
                return Font.Companion.getFONTS()[7];
            case "amatic_sc":
                return Font.Companion.getFONTS()[8];
            case "poor_story":
                return Font.Companion.getFONTS()[9];
            case "caveat":
                return Font.Companion.getFONTS()[10];
            case "montserrat":
                return Font.Companion.getFONTS()[11];
            case "roboto_slab":
                return Font.Companion.getFONTS()[12];
            case "noto_serif":
                return Font.Companion.getFONTS()[13];
            case "ibm_plex_mono":
                return Font.Companion.getFONTS()[14];
            case "ubuntu":
                return Font.Companion.getFONTS()[15];
            default:
                return Font.Companion.getFONTS()[0];
        }
    }

    /**
     * Throws through the Kotlin null check if font is null. Otherwise it returns a position from 0
     * to 15, meant for the same array that getFontByName reads.
     */
    public static int getFontIndex(Font font) {
        Intrinsics.checkNotNullParameter(font, "font");
        String name = font.getName();
        Locale locale = Locale.ROOT;
        // Lowercases with the root locale and turns spaces into underscores, so "Indie Flower"
        // becomes "indie_flower" and maps to 2.
        String lowerCase = name.toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(locale)");
        if (lowerCase.contains(" ")) {
            lowerCase = lowerCase.replace(" ", "_");
        }
        // Each case constant is a String.hashCode value. The equals check inside confirms the
        // exact name, because different strings can share a hash. A hash that matches but a name
        // that does not returns 0, the same as an unmatched hash.
        switch (lowerCase.hashCode()) {
            case -2071451333:
                if (lowerCase.equals("gabriela")) {
                    return 6;
                }
                return 0;
            case -1782380277:
                if (lowerCase.equals("la_belle_aurore")) {
                    return 5;
                }
                return 0;
            case -1367484288:
                if (lowerCase.equals("caveat")) {
                    return 10;
                }
                return 0;
            case -1335982625:
                if (lowerCase.equals("indie_flower")) {
                    return 2;
                }
                return 0;
            case -1319718331:
                if (lowerCase.equals("bad_script")) {
                    return 3;
                }
                return 0;
            case -1308128083:
                if (lowerCase.equals("montserrat")) {
                    return 11;
                }
                return 0;
            case -1045298956:
                if (lowerCase.equals("roboto_slab")) {
                    return 12;
                }
                return 0;
            // "roboto" is named here but still gives 0, the same index as any unknown name, so it
            // shares the first slot.
            case -925703355:
                if (lowerCase.equals("roboto")) {
                    return 0;
                }
                return 0;
            case -856138402:
                if (lowerCase.equals("parisienne")) {
                    return 4;
                }
                return 0;
            case -851256601:
                if (lowerCase.equals("ubuntu")) {
                    return 15;
                }
                return 0;
            case -845762174:
                if (lowerCase.equals("arima_madurai")) {
                    return 7;
                }
                return 0;
            case -340306054:
                if (lowerCase.equals("noto_serif")) {
                    return 13;
                }
                return 0;
            case 878210408:
                if (lowerCase.equals("ibm_plex_mono")) {
                    return 14;
                }
                return 0;
            case 924975564:
                if (lowerCase.equals("princess_sofia")) {
                    return 1;
                }
                return 0;
            case 1072881046:
                if (lowerCase.equals("amatic_sc")) {
                    return 8;
                }
                return 0;
            case 1805505176:
                if (lowerCase.equals("poor_story")) {
                    return 9;
                }
                return 0;
            // Names with no case, such as "comic_sans", end here and map to the first font's
            // index.
            default:
                return 0;
        }
    }
}
