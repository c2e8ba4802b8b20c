package util

import android.content.Context
import app.backup.EmojiCatalog
import app.diary.model.EmojiCategory

/**
 * The sticker packs of the sticker popup, in page order (the catalog's sticker categories: key,
 * lock and rewarded flags), and the drawable of a sticker placed on a note, looked up by its name.
 */
class StickerStore(context: Context) {
    val items: ArrayList<EmojiCategory> = packs()

    companion object {
        /** The catalog's categories less "free", whose emoji characters have no sticker picture. */
        @JvmStatic
        fun packs(): ArrayList<EmojiCategory> = ArrayList(EmojiCatalog().categories.filter { it.key != "free" })

        /** The drawable resource named [name]; 0 when the app has none of that name. */
        @JvmStatic
        fun getStickerDrawable(context: Context, name: String): Int =
            context.resources.getIdentifier(name, "drawable", context.packageName)
    }
}
