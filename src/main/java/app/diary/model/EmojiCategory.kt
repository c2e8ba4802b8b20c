package app.diary.model

/**
 * One emoji or sticker category of the editor's picker: its key, its items, and whether it is
 * locked (Pro) or unlockable with a rewarded ad.
 */
class EmojiCategory(val key: String, val items: ArrayList<NamedToggle>, val isLocked: Boolean, val isRewarded: Boolean)
