/*
 * Holds a fixed table of color resource ids grouped into ten palettes of twelve, covering color1
 * to color120 in order. Nothing is computed. Each instance builds its own fresh lists, so changing
 * one instance's lists leaves other instances untouched.
 */
package app.backup

import journal.notebook.memoir.write.diary.R

/**
 * There are no constructor parameters and no logic beyond the property initializer, so creating
 * one only allocates eleven lists holding 120 boxed Int ids.
 */
class ColorPalette {
    /**
     * The outer index picks the palette (0 to 9) and the inner index the slot (0 to 11); the entry
     * at palette p, slot s is color(12p + s + 1). For example, palette 3, slot 5 gives 12·3 + 5 +
     * 1 = 42, which is R.color.color42. Every palette has exactly twelve entries, so any slot in
     * 0..11 is valid for all of them, and indexes outside those ranges throw
     * IndexOutOfBoundsException. The lists are mutable ArrayLists, so callers can add, remove or
     * reorder colors in place.
     */
    val colorPalettes: ArrayList<ArrayList<Int>> = arrayListOf(

        arrayListOf(
            R.color.color1,
            R.color.color2,
            R.color.color3,
            R.color.color4,
            R.color.color5,
            R.color.color6,
            R.color.color7,
            R.color.color8,
            R.color.color9,
            R.color.color10,
            R.color.color11,
            R.color.color12
        ),
        arrayListOf(R.color.color13,
            R.color.color14,
            R.color.color15,
            R.color.color16,
            R.color.color17,
            R.color.color18,
            R.color.color19,
            R.color.color20,
            R.color.color21,
            R.color.color22,
            R.color.color23,
            R.color.color24), arrayListOf(
            R.color.color25,
            R.color.color26,
            R.color.color27,
            R.color.color28,
            R.color.color29,
            R.color.color30,
            R.color.color31,
            R.color.color32,
            R.color.color33,
            R.color.color34,
            R.color.color35,
            R.color.color36
        ), arrayListOf(
            R.color.color37,
            R.color.color38,
            R.color.color39,
            R.color.color40,
            R.color.color41,
            R.color.color42,
            R.color.color43,
            R.color.color44,
            R.color.color45,
            R.color.color46,
            R.color.color47,
            R.color.color48
        ), arrayListOf(
            R.color.color49,
            R.color.color50,
            R.color.color51,
            R.color.color52,
            R.color.color53,
            R.color.color54,
            R.color.color55,
            R.color.color56,
            R.color.color57,
            R.color.color58,
            R.color.color59,
            R.color.color60
        ), arrayListOf(
            R.color.color61,
            R.color.color62,
            R.color.color63,
            R.color.color64,
            R.color.color65,
            R.color.color66,
            R.color.color67,
            R.color.color68,
            R.color.color69,
            R.color.color70,
            R.color.color71,
            R.color.color72
        ), arrayListOf(R.color.color73,
            R.color.color74,
            R.color.color75,
            R.color.color76,
            R.color.color77,
            R.color.color78,
            R.color.color79,
            R.color.color80,
            R.color.color81,
            R.color.color82,
            R.color.color83,
            R.color.color84), arrayListOf(
            R.color.color85,
            R.color.color86,
            R.color.color87,
            R.color.color88,
            R.color.color89,
            R.color.color90,
            R.color.color91,
            R.color.color92,
            R.color.color93,
            R.color.color94,
            R.color.color95,
            R.color.color96
        ), arrayListOf(
            R.color.color97,
            R.color.color98,
            R.color.color99,
            R.color.color100,
            R.color.color101,
            R.color.color102,
            R.color.color103,
            R.color.color104,
            R.color.color105,
            R.color.color106,
            R.color.color107,
            R.color.color108
        ), arrayListOf(
            R.color.color109,
            R.color.color110,
            R.color.color111,
            R.color.color112,
            R.color.color113,
            R.color.color114,
            R.color.color115,
            R.color.color116,
            R.color.color117,
            R.color.color118,
            R.color.color119,
            R.color.color120
        )
    )
}
