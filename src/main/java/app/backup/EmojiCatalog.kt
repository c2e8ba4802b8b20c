/*
 * Builds a fixed emoji catalog. The constructor fills categories with one text-emoji category
 * followed by seven image-sticker categories, and createStickers generates each sticker list from
 * a prefix and a count. The companion's removeEmojis deletes text emojis from a string using its
 * own copies of the emoji strings. It works in two passes, multi-code-point sequences first and
 * single emojis second, and that order keeps shorter entries from cutting pieces out of longer
 * ones. The companion functions need no instance, while each instance rebuilds its whole catalog
 * when constructed.
 */
package app.backup

import app.diary.model.EmojiCategory
import app.diary.model.NamedToggle
import java.util.ArrayList
import java.util.regex.Pattern

class EmojiCatalog {

    /**
     * Filled once by init in a fixed order: index 0 is "free" and indexes 1 to 7 are the sticker
     * categories, ending with "ecology", for 8 entries in all. It is a public mutable ArrayList,
     * so callers can add, remove or reorder categories after construction.
     */
    val categories = ArrayList<EmojiCategory>()

    init {
        val freeEmoji = arrayListOf(
            "\ud83d\ude04", "\ud83d\ude03", "\ud83d\ude00", "\u263a\ufe0f",
            "\ud83d\ude0a", "\ud83d\ude09", "\ud83d\ude0d", "\ud83d\ude18", "\ud83d\ude1a", "\ud83e\udd70",
            "\ud83d\ude17", "\ud83d\ude19", "\ud83d\ude1c", "\ud83d\ude1d", "\ud83d\ude1b", "\ud83d\ude27",
            "\ud83d\ude01", "\ud83e\udd17", "\ud83d\ude14", "\ud83d\ude0c", "\ud83d\ude12", "\ud83d\ude1f",
            "\ud83d\ude23", "\ufe0f\ud83d\ude25", "\ud83d\ude02", "\ud83d\ude2d", "\ud83d\ude2a", "\ud83d\ude22",
            "\ud83d\ude30", "\ud83d\ude05", "\ud83e\udd2a", "\ud83d\ude29", "\ud83e\udd7a", "\ufe0f\ud83d\ude28",
            "\ud83d\ude31", "\ud83d\ude21", "\ud83d\ude24", "\ud83d\ude16", "\ud83d\ude06", "\ud83d\ude0b",
            "\ud83d\ude37", "\ud83d\ude0e", "\ud83d\ude34", "\ud83d\ude2f\ufe0f", "\ud83d\ude15", "\ud83d\ude26",
            "\ud83d\ude32", "\ud83d\ude08", "\ud83d\udc7f", "\ud83e\udd25", "\ud83d\ude2c", "\ud83d\ude10",
            "\ud83d\ude41", "\ud83d\ude35", "\ud83d\ude36", "\ud83d\ude07", "\ud83d\ude43", "\ud83d\ude42",
            "\ud83d\ude0f", "\ud83d\ude11", "\ud83d\ude44", "\ud83e\udd2f", "\ud83d\ude2b", "\ud83e\udd76",
            "\ud83e\udd74", "\ud83e\udd71", "\ud83e\udd14", "\ud83e\udd12", "\ud83e\udd73",
            "\ud83d\udc6e\u200d\u2640\ufe0f", "\ud83d\udc77\u200d\u2640\ufe0f", "\ud83d\udc76", "\ud83e\uddd2",
            "\ud83d\udc67\ufe0f", "\ud83d\udc68", "\ud83d\udc69", "\ud83d\udc7c", "\ud83d\udc71", "\ud83d\udc75",
            "\ud83d\udc74\ufe0f", "\ufe0f\ud83e\udd36", "\ud83c\udf85", "\ud83d\udc78", "\ud83e\udd34",
            "\ud83d\udc69\u200d\ud83c\udf93", "\ud83d\udc68\u200d\ud83c\udf93", "\ud83d\ude3a", "\ud83d\ude38",
            "\ud83d\ude3b", "\ud83d\ude3d\ufe0f", "\ufe0f\ud83d\ude3c", "\ud83d\ude40", "\ud83d\ude3f",
            "\ufe0f\ud83d\ude39", "\ud83d\ude3e", "\ud83d\ude48", "\ud83d\ude49", "\ud83d\ude4a", "\ud83d\udc80",
            "\ufe0f\ud83d\udc7d", "\ud83d\udca9\ufe0f", "\ud83d\udd25", "\u2728", "\ufe0f\ud83c\udf1f",
            "\ud83d\udcab", "\ud83d\udca5", "\ud83d\udca2", "\ud83d\udca6", "\ud83d\udca7", "\ud83d\udca4\ufe0f",
            "\ud83d\udca8\ufe0f", "\ud83d\udc42", "\ud83d\udc40", "\ud83d\udc43", "\ud83d\udc45", "\ud83d\udc44",
            "\ud83d\udc4d", "\ud83d\udc4e", "\ud83d\udc4c", "\ud83d\udc4a", "\ufe0f\u270a", "\u270c\ufe0f",
            "\ud83d\udc4b", "\u270b", "\ud83d\udc50", "\ud83d\udc46", "\ud83d\udc47", "\ud83d\udc49",
            "\ud83d\udc48", "\ud83d\ude4c", "\ud83d\ude4f\ufe0f", "\u261d\ufe0f\ufe0f", "\ud83e\udd18",
            "\ud83d\udc4f", "\ud83d\udcaa", "\ud83d\udeb6", "\ud83c\udfc3", "\ud83e\uddd8", "\ud83d\udc83",
            "\ud83d\udc6b", "\ud83d\udc68\u200d\ud83d\udc69\u200d\ud83d\udc67\ufe0f",
            "\ud83d\udc68\u200d\ud83d\udc69\u200d\ud83d\udc66\ufe0f\ufe0f", "\ud83d\udc6d", "\ud83d\udc6c",
            "\ud83d\udc69\u200d\u2764\ufe0f\u200d\ud83d\udc8b\u200d\ud83d\udc69",
            "\ud83d\udc68\u200d\u2764\ufe0f\u200d\ud83d\udc68", "\ud83d\udc68\u200d\u2764\ufe0f\u200d\ud83d\udc69",
            "\ud83d\ude46\u200d\u2640\ufe0f", "\ud83d\ude45\u200d\u2640\ufe0f", "\ud83d\udc81\u200d\u2640\ufe0f",
            "\ud83d\ude4b\u200d\u2640\ufe0f\ufe0f", "\ud83d\udc86\u200d\u2640\ufe0f",
            "\ud83d\udc87\u200d\u2640\ufe0f", "\ud83d\udc85", "\ud83d\udc70", "\ud83d\ude4e\u200d\u2640\ufe0f",
            "\ud83d\ude47\u200d\u2642\ufe0f", "\ufe0f\ud83c\udfa9", "\ud83d\udc51", "\ud83d\udc52", "\ud83c\udf93",
            "\ud83d\udc5f\ufe0f", "\ud83d\udc5e\ufe0f", "\ud83d\udc61", "\ud83d\udc60", "\ufe0f\ud83d\udc62",
            "\ufe0f\ud83d\udc55", "\ufe0f\ud83d\udc54", "\ud83d\udc5a", "\ud83d\udc57", "\ud83d\udc56",
            "\ud83d\udc58", "\ufe0f\ud83d\udc59", "\ud83d\udcbc", "\ud83d\udc5c", "\ud83d\udc5d\ufe0f",
            "\ud83d\udc5b\ufe0f", "\ufe0f\ud83d\udc53", "\ud83d\udc84", "\ud83c\udf80", "\ud83c\udf02",
            "\ud83d\udc9b", "\ufe0f\u2764\ufe0f", "\ud83e\udde1", "\ud83d\udc9a", "\ud83d\udc99\ufe0f",
            "\ud83d\udc9c\ufe0f", "\ud83d\udc94\ufe0f", "\ud83d\udc97", "\ud83d\udc93", "\ud83d\udc95",
            "\ud83d\udc96", "\ufe0f\ufe0f\ud83d\udc9e", "\ud83d\udc98", "\ud83d\udc8c", "\ufe0f\ud83d\udc8b",
            "\ufe0f\ud83d\udc8d", "\ud83d\udc8e", "\ud83d\udc64", "\ud83d\udc65", "\ud83d\udcac", "\ud83d\udc63",
            "\ud83d\udcad\ufe0f\ufe0f", "\ud83d\udc35", "\ud83d\udc3c", "\ud83d\udc36\ufe0f", "\ud83d\udc3a\ufe0f",
            "\ud83d\udc31", "\ud83d\udc2d", "\ud83d\udc39", "\ud83d\udc30", "\ud83d\udc38",
            "\ufe0f\ufe0f\ud83d\udc2f", "\ud83d\udc28", "\ud83d\udc3b", "\ufe0f\ud83d\udc37", "\ufe0f\ud83d\udc3d",
            "\ud83d\udc2e", "\ud83d\udc17", "\ud83d\udc34", "\ud83d\udc12", "\ud83d\udc11",
            "\ud83d\udc27\ufe0f\ufe0f", "\ud83d\udc26", "\ud83d\udc24", "\ud83d\udc25", "\ufe0f\ud83d\udc23",
            "\ud83d\udc13", "\ud83d\udc0d", "\ud83d\udc22", "\ud83d\udc1b", "\ud83d\udc1d", "\ud83d\udc1c",
            "\ud83d\udc1e\ufe0f", "\ud83d\udc0c", "\ud83d\udc19", "\ud83d\udc1a\ufe0f", "\ud83d\udc20",
            "\ud83d\udc1f", "\ud83d\udc2c", "\ud83d\udc33", "\ud83d\udc0b", "\ud83d\udc04", "\ufe0f\ud83d\udc0f",
            "\ud83d\udc01", "\ud83d\udc03", "\ud83d\udc05", "\ud83d\udc07", "\ud83d\udc0e", "\ud83e\udd8c",
            "\ufe0f\ud83e\udd99", "\ud83e\udd92", "\ud83d\udc2a", "\ufe0f\ud83d\udc2b", "\ud83d\udc18",
            "\ud83d\udc16", "\ud83d\udc32", "\ud83d\udc09", "\ud83d\udc0a", "\ud83d\udc3f\ufe0f",
            "\ud83e\udda5\ufe0f", "\ud83d\udc15", "\ud83d\udc3e", "\ufe0f\ud83d\udc90", "\ud83c\udf38",
            "\ud83c\udf37", "\ud83c\udf40", "\ud83c\udf39", "\ud83c\udf3b", "\ud83c\udf3a", "\ufe0f\ud83c\udf3c",
            "\ud83c\udf43", "\ud83c\udf42", "\ud83c\udf3f\ufe0f", "\ud83c\udf3e", "\ud83c\udf44", "\ud83c\udf35",
            "\ud83c\udf34", "\ud83c\udf32", "\ud83c\udf33", "\ud83c\udf41\ufe0f", "\ud83c\udf30", "\ud83c\udf31",
            "\ud83c\udf1e\ufe0f", "\ud83c\udf1d", "\ud83c\udf1a", "\ud83c\udf11", "\ud83c\udf12", "\ud83c\udf13",
            "\ud83c\udf18", "\ufe0f\ud83c\udf15", "\ud83c\udf16", "\ud83c\udf13", "\ud83c\udf14\ufe0f",
            "\ud83c\udf1c", "\ud83c\udf1b", "\ud83c\udf19", "\ud83c\udf0e", "\ud83c\udf0d", "\ud83c\udf0f",
            "\ud83c\udf0b", "\ud83c\udf0c", "\ud83c\udf20", "\ufe0f\u2b50", "\u2600\ufe0f", "\u26c5",
            "\u2601\ufe0f", "\u26a1", "\u2614", "\u2744\ufe0f", "\u2603\ufe0f", "\ud83c\udf00", "\ud83c\udf08",
            "\ufe0f\ud83c\udf0a", "\ud83c\udfe0", "\ud83c\udfe1", "\ud83c\udfeb", "\ud83c\udfe2", "\ud83c\udfe3",
            "\ud83c\udfe5", "\ud83c\udfe6", "\ud83c\udfea", "\ud83c\udfe9", "\ufe0f\ud83c\udfe8", "\ud83d\udc92",
            "\u26ea", "\ud83c\udfec", "\ud83c\udfe4", "\ud83c\udf07", "\ud83c\udf06", "\ud83c\udfef",
            "\ud83c\udff0", "\ud83c\udfed", "\ufe0f\ud83d\uddfc", "\ud83d\uddfe", "\ud83d\uddfb", "\ud83c\udf04",
            "\ud83c\udf05", "\ud83c\udf03", "\ud83d\uddfd", "\ud83c\udf09", "\ud83c\udfa0", "\ud83c\udfa1",
            "\ufe0f\u26f2", "\ud83c\udfa2", "\ud83d\udea2", "\u26f5", "\ud83d\udea4", "\ud83d\udef6", "\u2693",
            "\ud83d\ude80", "\u2708\ufe0f", "\ud83d\udcba", "\ufe0f\ud83d\ude81", "\ud83d\ude82", "\ud83d\ude86",
            "\ud83d\ude89", "\ud83d\ude84", "\ud83d\ude85", "\ud83d\ude88", "\ud83d\ude87", "\ud83d\ude83",
            "\ud83d\ude8b", "\ufe0f\ud83d\ude8c", "\ud83d\ude8e", "\ud83d\ude90", "\ud83d\ude91", "\ud83d\ude92",
            "\ud83d\ude93", "\ud83d\ude94", "\ud83d\ude95", "\ud83d\ude96", "\ud83d\ude96", "\ud83d\ude9a",
            "\ufe0f\ud83d\udea8", "\ud83d\udeb2", "\ud83d\ude9c", "\ud83d\ude8f", "\ud83d\udea5", "\ud83d\udea6",
            "\u26fd", "\ud83c\udfad", "\ud83c\udfee", "\ud83d\udccd", "\ufe0f\ud83d\uddff"
        )
        val freeItems = ArrayList<NamedToggle>()
        // Every text emoji becomes a NamedToggle with false as its second argument, while
        // createStickers passes true. List order, including repeats, is kept.
        for (emoji in freeEmoji) {
            freeItems.add(NamedToggle(emoji, false))
        }
        // The text-emoji category is added first and is the only one built with false as its third
        // argument.
        categories.add(EmojiCategory("free", freeItems, false, false))
        // Each sticker category gets a generated name list, and love is the only one whose fourth
        // argument is true. The counts add up to 58+63+67+68+76+50+42 = 424 stickers, for example
        // love1.png through love58.png.
        categories.add(EmojiCategory("love", createStickers("love", 58), true, true))
        categories.add(EmojiCategory("fantasy", createStickers("fantasy", 63), true, false))
        categories.add(EmojiCategory("food", createStickers("food", 67), true, false))
        categories.add(EmojiCategory("various", createStickers("various", 68), true, false))
        categories.add(EmojiCategory("travel", createStickers("travel", 76), true, false))
        categories.add(EmojiCategory("animals", createStickers("animals", 50), true, false))
        categories.add(EmojiCategory("ecology", createStickers("ecology", 42), true, false))
    }

    companion object {

        /**
         * Returns html with every listed emoji sequence deleted and all other text and markup left
         * in place. An empty input, or one that holds none of the entries, comes back unchanged.
         * These lists are separate from the catalog's freeEmoji, so a new catalog entry is not
         * stripped unless it is also added here.
         */
        fun removeEmojis(html: String): String {
            // res is reassigned after each replacement, so every later pass searches the text with
            // earlier matches already gone.
            var res = html

            //
            // Multi-code-point sequences are removed before the single emojis
            //
            val longestEmojis = arrayListOf(
                "\ud83d\udc69\u200d\u2764\ufe0f\u200d\ud83d\udc8b\u200d\ud83d\udc69",
                "\ud83d\udc68\u200d\ud83d\udc69\u200d\ud83d\udc67\ufe0f",
                "\ud83d\udc68\u200d\ud83d\udc69\u200d\ud83d\udc66\ufe0f\ufe0f",
                "\ud83d\udc68\u200d\u2764\ufe0f\u200d\ud83d\udc68", "\ud83d\udc68\u200d\u2764\ufe0f\u200d\ud83d\udc69",
                "\ud83d\udc69\u200d\ud83c\udf93", "\ud83d\udc68\u200d\ud83c\udf93", "\ud83d\udc6e\u200d\u2640\ufe0f",
                "\ud83d\udc77\u200d\u2640\ufe0f", "\ud83d\ude46\u200d\u2640\ufe0f", "\ud83d\ude45\u200d\u2640\ufe0f",
                "\ud83d\udc81\u200d\u2640\ufe0f", "\ud83d\ude4b\u200d\u2640\ufe0f\ufe0f",
                "\ud83d\udc86\u200d\u2640\ufe0f", "\ud83d\udc87\u200d\u2640\ufe0f", "\ud83d\ude4e\u200d\u2640\ufe0f",
                "\ud83d\ude47\u200d\u2642\ufe0f"
            )

            // The contains check avoids compiling a Pattern for entries that are absent. Every
            // entry is made only of non-ASCII characters, so none holds a regex metacharacter and
            // each pattern matches its literal text. replaceAll then removes every occurrence, not
            // just the first.
            longestEmojis.forEach {
                if (res.contains(it)) {
                    val p = Pattern.compile(it)
                    val m = p.matcher(res)
                    res = m.replaceAll("")
                }
            }

            val shortEmojis = arrayListOf(
                "\ud83d\ude04", "\ud83d\ude03", "\ud83d\ude00", "\u263a\ufe0f",
                "\ud83d\ude0a", "\ud83d\ude09", "\ud83d\ude0d", "\ud83d\ude18", "\ud83d\ude1a", "\ud83e\udd70",
                "\ud83d\ude17", "\ud83d\ude19", "\ud83d\ude1c", "\ud83d\ude1d", "\ud83d\ude1b", "\ud83d\ude27",
                "\ud83d\ude01", "\ud83e\udd17", "\ud83d\ude14", "\ud83d\ude0c", "\ud83d\ude12", "\ud83d\ude1f",
                "\ud83d\ude23", "\ufe0f\ud83d\ude25", "\ud83d\ude02", "\ud83d\ude2d", "\ud83d\ude2a", "\ud83d\ude22",
                "\ud83d\ude30", "\ud83d\ude05", "\ud83e\udd2a", "\ud83d\ude29", "\ud83e\udd7a", "\ufe0f\ud83d\ude28",
                "\ud83d\ude31", "\ud83d\ude21", "\ud83d\ude24", "\ud83d\ude16", "\ud83d\ude06", "\ud83d\ude0b",
                "\ud83d\ude37", "\ud83d\ude0e", "\ud83d\ude34", "\ud83d\ude2f\ufe0f", "\ud83d\ude15", "\ud83d\ude26",
                "\ud83d\ude32", "\ud83d\ude08", "\ud83d\udc7f", "\ud83e\udd25", "\ud83d\ude2c", "\ud83d\ude10",
                "\ud83d\ude41", "\ud83d\ude35", "\ud83d\ude36", "\ud83d\ude07", "\ud83d\ude43", "\ud83d\ude42",
                "\ud83d\ude0f", "\ud83d\ude11", "\ud83d\ude44", "\ud83e\udd2f", "\ud83d\ude2b", "\ud83e\udd76",
                "\ud83e\udd74", "\ud83e\udd71", "\ud83e\udd14", "\ud83e\udd12", "\ud83e\udd73", "\ud83d\udc76",
                "\ud83e\uddd2", "\ud83d\udc67\ufe0f", "\ud83d\udc68", "\ud83d\udc69", "\ud83d\udc7c", "\ud83d\udc71",
                "\ud83d\udc75", "\ud83d\udc74\ufe0f", "\ufe0f\ud83e\udd36", "\ud83c\udf85", "\ud83d\udc78",
                "\ud83e\udd34", "\ud83d\ude3a", "\ud83d\ude38", "\ud83d\ude3b", "\ud83d\ude3d\ufe0f",
                "\ufe0f\ud83d\ude3c", "\ud83d\ude40", "\ud83d\ude3f", "\ufe0f\ud83d\ude39", "\ud83d\ude3e",
                "\ud83d\ude48", "\ud83d\ude49", "\ud83d\ude4a", "\ud83d\udc80", "\ufe0f\ud83d\udc7d",
                "\ud83d\udca9\ufe0f", "\ud83d\udd25", "\u2728", "\ufe0f\ud83c\udf1f", "\ud83d\udcab", "\ud83d\udca5",
                "\ud83d\udca2", "\ud83d\udca6", "\ud83d\udca7", "\ud83d\udca4\ufe0f", "\ud83d\udca8\ufe0f",
                "\ud83d\udc42", "\ud83d\udc40", "\ud83d\udc43", "\ud83d\udc45", "\ud83d\udc44", "\ud83d\udc4d",
                "\ud83d\udc4e", "\ud83d\udc4c", "\ud83d\udc4a", "\ufe0f\u270a", "\u270c\ufe0f", "\ud83d\udc4b",
                "\u270b", "\ud83d\udc50", "\ud83d\udc46", "\ud83d\udc47", "\ud83d\udc49", "\ud83d\udc48",
                "\ud83d\ude4c", "\ud83d\ude4f\ufe0f", "\u261d\ufe0f\ufe0f", "\ud83e\udd18", "\ud83d\udc4f",
                "\ud83d\udcaa", "\ud83d\udeb6", "\ud83c\udfc3", "\ud83e\uddd8", "\ud83d\udc83", "\ud83d\udc6b",
                "\ud83d\udc6d", "\ud83d\udc6c", "\ud83d\udc85", "\ud83d\udc70", "\ufe0f\ud83c\udfa9", "\ud83d\udc51",
                "\ud83d\udc52", "\ud83c\udf93", "\ud83d\udc5f\ufe0f", "\ud83d\udc5e\ufe0f", "\ud83d\udc61",
                "\ud83d\udc60", "\ufe0f\ud83d\udc62", "\ufe0f\ud83d\udc55", "\ufe0f\ud83d\udc54", "\ud83d\udc5a",
                "\ud83d\udc57", "\ud83d\udc56", "\ud83d\udc58", "\ufe0f\ud83d\udc59", "\ud83d\udcbc", "\ud83d\udc5c",
                "\ud83d\udc5d\ufe0f", "\ud83d\udc5b\ufe0f", "\ufe0f\ud83d\udc53", "\ud83d\udc84", "\ud83c\udf80",
                "\ud83c\udf02", "\ud83d\udc9b", "\ufe0f\u2764\ufe0f", "\ud83e\udde1", "\ud83d\udc9a",
                "\ud83d\udc99\ufe0f", "\ud83d\udc9c\ufe0f", "\ud83d\udc94\ufe0f", "\ud83d\udc97", "\ud83d\udc93",
                "\ud83d\udc95", "\ud83d\udc96", "\ufe0f\ufe0f\ud83d\udc9e", "\ud83d\udc98", "\ud83d\udc8c",
                "\ufe0f\ud83d\udc8b", "\ufe0f\ud83d\udc8d", "\ud83d\udc8e", "\ud83d\udc64", "\ud83d\udc65",
                "\ud83d\udcac", "\ud83d\udc63", "\ud83d\udcad\ufe0f\ufe0f", "\ud83d\udc35", "\ud83d\udc3c",
                "\ud83d\udc36\ufe0f", "\ud83d\udc3a\ufe0f", "\ud83d\udc31", "\ud83d\udc2d", "\ud83d\udc39",
                "\ud83d\udc30", "\ud83d\udc38", "\ufe0f\ufe0f\ud83d\udc2f", "\ud83d\udc28", "\ud83d\udc3b",
                "\ufe0f\ud83d\udc37", "\ufe0f\ud83d\udc3d", "\ud83d\udc2e", "\ud83d\udc17", "\ud83d\udc34",
                "\ud83d\udc12", "\ud83d\udc11", "\ud83d\udc27\ufe0f\ufe0f", "\ud83d\udc26", "\ud83d\udc24",
                "\ud83d\udc25", "\ufe0f\ud83d\udc23", "\ud83d\udc13", "\ud83d\udc0d", "\ud83d\udc22", "\ud83d\udc1b",
                "\ud83d\udc1d", "\ud83d\udc1c", "\ud83d\udc1e\ufe0f", "\ud83d\udc0c", "\ud83d\udc19",
                "\ud83d\udc1a\ufe0f", "\ud83d\udc20", "\ud83d\udc1f", "\ud83d\udc2c", "\ud83d\udc33", "\ud83d\udc0b",
                "\ud83d\udc04", "\ufe0f\ud83d\udc0f", "\ud83d\udc01", "\ud83d\udc03", "\ud83d\udc05", "\ud83d\udc07",
                "\ud83d\udc0e", "\ud83e\udd8c", "\ufe0f\ud83e\udd99", "\ud83e\udd92", "\ud83d\udc2a",
                "\ufe0f\ud83d\udc2b", "\ud83d\udc18", "\ud83d\udc16", "\ud83d\udc32", "\ud83d\udc09", "\ud83d\udc0a",
                "\ud83d\udc3f\ufe0f", "\ud83e\udda5\ufe0f", "\ud83d\udc15", "\ud83d\udc3e", "\ufe0f\ud83d\udc90",
                "\ud83c\udf38", "\ud83c\udf37", "\ud83c\udf40", "\ud83c\udf39", "\ud83c\udf3b", "\ud83c\udf3a",
                "\ufe0f\ud83c\udf3c", "\ud83c\udf43", "\ud83c\udf42", "\ud83c\udf3f\ufe0f", "\ud83c\udf3e",
                "\ud83c\udf44", "\ud83c\udf35", "\ud83c\udf34", "\ud83c\udf32", "\ud83c\udf33", "\ud83c\udf41\ufe0f",
                "\ud83c\udf30", "\ud83c\udf31", "\ud83c\udf1e\ufe0f", "\ud83c\udf1d", "\ud83c\udf1a", "\ud83c\udf11",
                "\ud83c\udf12", "\ud83c\udf13", "\ud83c\udf18", "\ufe0f\ud83c\udf15", "\ud83c\udf16", "\ud83c\udf13",
                "\ud83c\udf14\ufe0f", "\ud83c\udf1c", "\ud83c\udf1b", "\ud83c\udf19", "\ud83c\udf0e", "\ud83c\udf0d",
                "\ud83c\udf0f", "\ud83c\udf0b", "\ud83c\udf0c", "\ud83c\udf20", "\ufe0f\u2b50", "\u2600\ufe0f",
                "\u26c5", "\u2601\ufe0f", "\u26a1", "\u2614", "\u2744\ufe0f", "\u2603\ufe0f", "\ud83c\udf00",
                "\ud83c\udf08", "\ufe0f\ud83c\udf0a", "\ud83c\udfe0", "\ud83c\udfe1", "\ud83c\udfeb", "\ud83c\udfe2",
                "\ud83c\udfe3", "\ud83c\udfe5", "\ud83c\udfe6", "\ud83c\udfea", "\ud83c\udfe9", "\ufe0f\ud83c\udfe8",
                "\ud83d\udc92", "\u26ea", "\ud83c\udfec", "\ud83c\udfe4", "\ud83c\udf07", "\ud83c\udf06",
                "\ud83c\udfef", "\ud83c\udff0", "\ud83c\udfed", "\ufe0f\ud83d\uddfc", "\ud83d\uddfe", "\ud83d\uddfb",
                "\ud83c\udf04", "\ud83c\udf05", "\ud83c\udf03", "\ud83d\uddfd", "\ud83c\udf09", "\ud83c\udfa0",
                "\ud83c\udfa1", "\ufe0f\u26f2", "\ud83c\udfa2", "\ud83d\udea2", "\u26f5", "\ud83d\udea4",
                "\ud83d\udef6", "\u2693", "\ud83d\ude80", "\u2708\ufe0f", "\ud83d\udcba", "\ufe0f\ud83d\ude81",
                "\ud83d\ude82", "\ud83d\ude86", "\ud83d\ude89", "\ud83d\ude84", "\ud83d\ude85", "\ud83d\ude88",
                "\ud83d\ude87", "\ud83d\ude83", "\ud83d\ude8b", "\ufe0f\ud83d\ude8c", "\ud83d\ude8e", "\ud83d\ude90",
                "\ud83d\ude91", "\ud83d\ude92", "\ud83d\ude93", "\ud83d\ude94", "\ud83d\ude95", "\ud83d\ude96",
                "\ud83d\ude96", "\ud83d\ude9a", "\ufe0f\ud83d\udea8", "\ud83d\udeb2", "\ud83d\ude9c", "\ud83d\ude8f",
                "\ud83d\udea5", "\ud83d\udea6", "\u26fd", "\ud83c\udfad", "\ud83c\udfee", "\ud83d\udccd",
                "\ufe0f\ud83d\uddff"
            )
            shortEmojis.forEach {
                if (res.contains(it)) {
                    val p = Pattern.compile(it)
                    val m = p.matcher(res)
                    res = m.replaceAll("")
                }
            }

            // Strings are immutable, so the caller's html is untouched and only the returned value
            // has the emojis removed.
            return res
        }

        /**
         * Builds count toggles named by the prefix, a 1-based index and ".png", all with true as
         * their second argument. A count of 0 or less yields an empty list, and no name is checked
         * for clashes with other prefixes.
         */
        fun createStickers(prefix: String, count: Int): ArrayList<NamedToggle> {
            val list = ArrayList<NamedToggle>()
            var i = 0
            // i is compared before it is incremented, so the body sees i running from 1 to count.
            // For count 3 the check runs with 0, 1 and 2 (true) and then 3 (false), producing
            // prefix1.png, prefix2.png and prefix3.png.
            while (i++ < count)
                // The prefix is used as given with no separator, so "love" with index 5 gives
                // love5.png.
                list.add(NamedToggle("$prefix$i.png", true))
            return list
        }
    }
}
