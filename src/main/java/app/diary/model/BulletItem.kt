package app.diary.model

/**
 * One bullet style of the bullet picker: its name (the key stored for rewarded unlocks; "" for
 * the plain dot and the numbering), its icon (null for those two), whether it needs Pro or can be
 * unlocked by a rewarded ad, and whether it is shown as new.
 */
class BulletItem(
    val name: String,
    val iconRes: Int?,
    val isPro: Boolean,
    val isRewarded: Boolean,
    val isNew: Boolean
) {
    // Other names callers read the same values under.
    val id: String get() = name
    val isProBullet: Boolean get() = isPro
    val isWatchAd: Boolean get() = isRewarded
}
