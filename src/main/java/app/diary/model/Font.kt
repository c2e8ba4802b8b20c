/*
 * Describes the bundled fonts. Each entry pairs a font resource with its asset path, display name,
 * a script flag and an oldIndex. FONTS is a fixed table of sixteen entries. The oldIndex values
 * are 0 to 15, each used once, but in a different order from the array positions.
 */
package app.diary.model

import com.google.android.gms.internal.play_billing.values.SAyotblKxzX
import journal.notebook.memoir.write.diary.R
import shared.strings.StringConstants

class Font(var resId: Int, var oldIndex: Int, var name: String, var path: String, var isScript: Boolean) {

    companion object {
        /**
         * Array position and oldIndex differ. For example, position 1 holds Princess Sofia with
         * oldIndex 13, and Montserrat at position 11 has oldIndex 1. A lookup by oldIndex must
         * search the table rather than index into it. Five entries set isScript to true.
         */
        val FONTS = arrayOf(
            Font(R.font.roboto,            0,  SAyotblKxzX.EayVtpNwQjFqsFQ, "res/font/roboto.ttf",             false),
            Font(R.font.princess_sofia,    13, "Princess Sofia",          "res/font/princess_sofia.ttf",     true),
            Font(R.font.indie_flower,      11, "Indie Flower",            "res/font/indie_flower.ttf",       true),
            Font(R.font.bad_script,        7,  "Bad Script",              "res/font/bad_script.ttf",         false),
            Font(R.font.parisienne,        12, "Parisienne",              "res/font/parisienne.ttf",         true),
            Font(R.font.la_belle_aurore,   14, "La Belle Aurore",         "res/font/la_belle_aurore.ttf",    true),
            Font(R.font.gabriela,          4,  "Gabriela",                "res/font/gabriela.ttf",           false),
            Font(R.font.arima_madurai,     9,  "Arima Madurai",           "res/font/arima_madurai.ttf",      false),
            Font(R.font.amatic_sc,         15, "Amatic SC",               "res/font/amatic_sc.ttf",          true),
            Font(R.font.poor_story,        10, "Poor Story",              "res/font/poor_story.ttf",         false),
            Font(R.font.caveat,            8,  "Caveat",                  "res/font/caveat.ttf",             false),
            Font(R.font.montserrat,        1,  "Montserrat",              "res/font/montserrat.ttf",         false),
            Font(R.font.roboto_slab,       6,  "Roboto Slab",             "res/font/roboto_slab.ttf",        false),
            Font(R.font.noto_serif,        5,  "Noto Serif",              "res/font/noto_serif.ttf",         false),
            Font(R.font.ibm_plex_mono,     2,  "IBM Plex Mono",           "res/font/ibm_plex_mono.ttf",      false),
            Font(R.font.ubuntu,            3,  "Ubuntu",                  "res/font/ubuntu.ttf",             false))
    }

    /**
     * Equal only when all five fields match, compared in the same order that hashCode folds them.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Font) return false

        if (resId != other.resId) return false
        if (name != other.name) return false
        if (path != other.path) return false
        if (oldIndex != other.oldIndex) return false
        if (isScript != other.isScript) return false

        return true
    }

    /**
     * Uses the usual 31-multiplier chain, with isScript adding 1 or 0. The fields are var, so
     * changing one after the object is stored as a hash key changes its hash.
     */
    override fun hashCode(): Int {
        var result = resId
        result = 31 * result + name.hashCode()
        result = 31 * result + path.hashCode()
        result = 31 * result + oldIndex
        result = 31 * result + (if (isScript) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "Font(resId=$resId, name=$name, path=$path, oldIndex=$oldIndex${StringConstants.fontFlagSeparator}$isScript)"
    }
}
