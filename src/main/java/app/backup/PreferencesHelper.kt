/*
 * Stores the app's settings, purchase flags, rewarded-ad unlocks, sticker placements and reminders
 * as key-value pairs in SharedPreferences. Most methods read or write a single key. Per-item data
 * uses a key built from a prefix plus an id or SKU, such as "reminderTime" + id or
 * "itemPurchased:" + sku. Lists are packed into one comma-separated string by join and split apart
 * again when read. The androidx edit { } calls apply each change without blocking, so several
 * edits in one method are queued one by one rather than written together. Many getters also have a
 * property form with a @JvmName, so Java callers see separate names.
 */
package app.backup

import a8.Nt.gukKdsiom
import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.diary.model.Font
import app.diary.model.ReminderEntry
import app.drawing.PenType
import app.backup.ThemeUtils.AppTheme as Theme
import app.messages.xBrmWqMuXALEKO
import com.lannero.diary.fragment.Export.Zmzh.OTKD
import java.util.Calendar
import java.util.concurrent.TimeUnit
import le.oPFD.kAGUyKeWtsqXf
import rb.UuQr.DUBvooxRbqC
import app.metrics.DwE.aSLtnqDZvG
import s9.TWg.UQRm
import sticker.Sticker
import u.mXd.NtgnNxKUsv

class PreferencesHelper(context: Context) {
    /**
     * This is the file named after the package plus "_preferences", the same name Android uses for
     * its default shared preferences. Every method here except isLastUseOverWeekAgo reads and
     * writes this file.
     */
    @JvmField
    val prefs: SharedPreferences =
            context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    /**
     * The same file as prefs, under the name some callers use.
     */
    val preferences: SharedPreferences
        get() = prefs
    /**
     * A separate file. In the code shown it is only read, by isLastUseOverWeekAgo, where its
     * "lastUseTime" takes priority over the one in prefs.
     */
    @JvmField
    val returningUsersPrefs: SharedPreferences =
            context.getSharedPreferences("preferencesForReturningUsers", Context.MODE_PRIVATE)

    fun setLastDisplayedFragment(fragment: String?) {
        prefs.edit { putString("lastDisplayedFragment", fragment) }
    }

    /**
     * The same answer as isNoteBackgroundsOpenedOften(), read as a property.
     */
    val isNoteBackgroundsOpenedOften: Boolean
        @JvmName("noteBackgroundsOpenedOften") get() = isNoteBackgroundsOpenedOften()

    fun isNoteBackgroundsOpenedOften(): Boolean {
        // The check is strictly greater than 5, so the answer turns true at the sixth recorded
        // opening.
        return prefs.getInt("noteBackgroundsOpenedTime", 0) > 5
    }

    fun setAutoBackup(accountName: String?, enabled: Boolean) {
        // The key is a prefix constant joined with the account name, so each account has its own
        // flag. A null account name is joined as the text "null".
        prefs.edit { putBoolean(DUBvooxRbqC.UjK + accountName, enabled) }
    }

    fun getBackupAgentType(): String {
        // A default is given, so getString returns it when the key is missing. The !! only matters
        // if another writer stored something that is not a string.
        return prefs.getString("backup_agent", "")!!
    }

    fun getBackupAgent(): String = getBackupAgentType()

    fun getDriveMail(): String {
        return prefs.getString("drive_mail", "")!!
    }

    fun getDropboxMail(): String {
        return prefs.getString("dropbox_mail", "")!!
    }

    fun getDropboxToken(): String {
        return prefs.getString("dropbox_token", "")!!
    }

    val dropboxToken: String
        @JvmName("dropboxToken") get() = getDropboxToken()

    fun isAutoBackup(accountName: String?): Boolean {
        // Each account has its own flag. An account that has never been set reads as false.
        return prefs.getBoolean("auto_backup:" + accountName, false)
    }

    fun getSelectedMode(): String {
        // When the key is missing, this returns "none".
        return prefs.getString(kAGUyKeWtsqXf.yfGIhprnFn, "none").toString()
    }

    val selectedMode: String
        @JvmName("selectedMode") get() = getSelectedMode()

    fun setTheme(theme: Theme) {
        // The theme is stored as its enum ordinal. Reordering or inserting AppTheme constants
        // changes which theme any stored number points to.
        prefs.edit { putInt("theme", theme.ordinal) }
    }

    fun getTheme(): Theme {
        // When nothing is saved, this uses ordinal 13. A stored ordinal outside the range of
        // values() throws ArrayIndexOutOfBoundsException.
        return Theme.values()[prefs.getInt("theme", 13)]
    }

    /**
     * getTheme() and setTheme() read as one property.
     */
    var theme: ThemeUtils.AppTheme
        @JvmName("theme") get() = getTheme()
        @JvmName("theme") set(value) = setTheme(value)

    fun setLastPositionInTheme(position: Int) {
        prefs.edit { putInt("lastPositionInTheme", position) }
    }

    fun setFont(font: Font) {
        prefs.edit { putString("font", font.name) }
    }

    fun getFont(): Font {
        // This is the legacy "font_index" lookup. It finds the font whose oldIndex matches the
        // saved integer, or index 0 when none is saved. That font's name becomes the fallback when
        // no "font" name has been stored.
        val font = Font.FONTS.find { it.oldIndex == prefs.getInt("font_index", 0) }
        // A saved "Product Sans" is always swapped for Montserrat. For example, a stored "Product
        // Sans" returns the Montserrat entry, not a lookup by that name.
        return if (prefs.getString("font", font?.name) == "Product Sans") {
            Font.FONTS.find { it.name == "Montserrat" }!!
        } else {
            // This looks up the font by the stored name, or by the legacy fallback name. The !!
            // throws if no entry in FONTS has that name.
            Font.FONTS.find {
                it.name == prefs.getString(
                        "font",
                        Font.FONTS.find { old -> old.oldIndex == prefs.getInt("font_index", 0) }?.name
                )
            }!!
        }
    }

    fun getSortType(): Int {
        return prefs.getInt("sort_type", 0)
    }

    val sortType: Int
        @JvmName("sortType") get() = getSortType()

    fun setProActivityWithProTimedOpen(opened: Boolean) {
        prefs.edit { putBoolean("proActivityWithProTimedOpen", opened) }
    }

    fun setIntroShown() {
        prefs.edit { putBoolean("isIntroShown", true) }
    }

    fun setFingerprintEnabled(enabled: Boolean) {
        prefs.edit { putBoolean("fingerprint_enabled", enabled) }
    }

    fun setCodelock(codeLock: String?) {
        // Passing null to putString removes the key, so getCodelock then returns "".
        prefs.edit { putString("codelock", codeLock) }
    }

    fun getCodelock(): String {
        return prefs.getString("codelock", "")!!
    }

    val codelock: String
        @JvmName("codelock") get() = getCodelock()

    fun setCodelockState(state: Boolean) {
        prefs.edit { putBoolean("codelock_state", state) }
    }

    fun setCodelockFlag(flag: Int) {
        prefs.edit { putInt("codelock_flag", flag) }
    }

    fun setTimedPriceActive(active: Boolean) {
        prefs.edit { putBoolean("timedPriceActive", active) }
    }

    fun isTimedPriceActive(): Boolean {
        return prefs.getBoolean("timedPriceActive", false)
    }

    /**
     * The theme announced by the new-arrival dialog, stored as its ordinal like "theme".
     */
    var newTheme: ThemeUtils.AppTheme
        get() = ThemeUtils.AppTheme.values()[prefs.getInt("newTheme", 13)]
        set(value) {
            prefs.edit { putInt("newTheme", value.ordinal) }
        }

    /**
     * The same "newTheme" preference, read and written as the raw ordinal.
     */
    var setNewTheme: Int
        get() = prefs.getInt("newTheme", 13)
        set(value) {
            prefs.edit { putInt("newTheme", value) }
        }

    fun setProTimedShown(sku: String?, shown: Boolean) {
        prefs.edit { putBoolean("proTimedShown" + sku, shown) }
    }

    fun scheduleProAlarm(timeInFuture: Boolean) {
        // This holds the current time. It is moved forward 7 days only when timeInFuture is true.
        var calendar = Calendar.getInstance()

        if (timeInFuture) {
            calendar.add(
                    Calendar.DATE,
                    7)
        }

        // The next alarm time and the start date get the same value. For example, if called with
        // true at time T, both become T plus 7 days.
        prefs.edit { putLong("nextProAlarmTime", calendar.timeInMillis) }

        prefs.edit { putLong("startDateForProAlarm", calendar.timeInMillis) }

        // adds 2 months to calendar
        calendar.add(
                Calendar.MONTH,
                2)

        prefs.edit { putLong("endDateForProAlarm", calendar.timeInMillis) }
    }

    fun setEmail(email: String) {
        prefs.edit { putString("email", email) }
    }

    fun getEmail(): String {
        return prefs.getString("email", "")!!
    }

    fun setSecurityQuestion(question: String) {
        prefs.edit { putString("security_question", question) }
    }

    fun setSecurityAnswer(answer: String) {
        prefs.edit { putString("security_answer", answer) }
    }

    fun isInstalledForDays(days: Int): Boolean {
        // If no installation time is stored, the default is 0. Elapsed time is then measured from
        // the epoch.
        val installationTime = prefs.getLong("installationTime", 0)
        val currentTime = Calendar.getInstance().timeInMillis
        val difference = currentTime - installationTime
        // The difference is converted to whole hours, with any part of an hour dropped.
        val differenceInHours = TimeUnit.HOURS.convert(difference, TimeUnit.MILLISECONDS).toInt()
        // This is true only inside the 24-hour window of day number "days". For days = 3, it is
        // true for 72 to 95 whole hours since install, and false at 96.
        return differenceInHours < (days + 1) * 24 && days * 24 <= differenceInHours
    }

    fun setStoredDate(date: Calendar) {
        prefs.edit { putLong(UQRm.ydeoEsskPaqIY, date.timeInMillis) }
    }

    fun getItemPurchaseToken(productId: String?): String {
        return prefs.getString("itemPurchaseToken:$productId", "")!!
    }

    fun isAutoRenewing(productId: String?): Boolean {
        return prefs.getBoolean("autoRenewing:$productId", false)
    }

    fun setItemPurchased(itemSku: String, value: Boolean) {
        if (value) {
            // wasUserSubscribed is only ever set to true here, never cleared. It stays true after
            // a later call with false.
            prefs.edit { putBoolean("wasUserSubscribed", true) }
        }
        prefs.edit { putBoolean("itemPurchased:$itemSku", value) }
        // The auto-backup reminder flag follows the latest purchase value for any SKU. The last
        // call wins, whatever the item.
        prefs.edit { putBoolean("auto_backup_reminder", value) }
    }

    fun getOriginalPriceAmount(productId: String?): Float {
        // The amount is stored in millionths. For example, 4,990,000 micros becomes 4.99. An
        // unknown product reads as 0.
        return prefs.getLong("originalPriceAmountMicros:$productId", 0) / 1e6f
    }

    fun isItemPurchased(itemSku: String): Boolean {
        return prefs.getBoolean("itemPurchased:$itemSku", false)
    }

    /**
     * This is true if any one of the three listed lifetime SKUs has been marked purchased through
     * setItemPurchased.
     */
    fun isLifetimePurchased() =
            isItemPurchased("diary.all") ||
                    isItemPurchased("diary.lifetime.offer") ||
                    isItemPurchased("diary.lifetime.base")

    /**
     * This is true if any of the listed monthly, yearly or timed SKUs has been marked purchased.
     */
    fun isSubscriptionPurchased() =
            isItemPurchased("diary.all.monthly") ||
                    isItemPurchased("diary.all.monthly.2") ||
                    isItemPurchased("diary.all.monthly.3") ||
                    isItemPurchased("diary.yearly.offer") ||
                    isItemPurchased("diary.yearly.base") ||
                    isItemPurchased("diary.all.yearly") ||
                    isItemPurchased("diary.all.yearly.2") ||
                    isItemPurchased("diary.all.yearly.timed") ||
                    isItemPurchased("diary.all.yearly.timed.2") ||
                    isItemPurchased("diary.all.yearly.timed.3")

    fun getItemPrice(productId: String?): String {
        return prefs.getString("itemPrice:$productId", xBrmWqMuXALEKO.Pnn)!!
    }

    fun incrementNotesSaved() {
        prefs.edit { putInt(OTKD.DZJGQkfNc, getNumberOfNotesSaved() + 1) }
        // The count is read again after the increment. When it equals 3, 5 or 9,
        // featurePromotionDialogState is reset to false. At any other count, the flag is left as
        // it is.
        if (getNumberOfNotesSaved() == 3 || getNumberOfNotesSaved() == 5 || getNumberOfNotesSaved() == 9) {
            prefs.edit { putBoolean("featurePromotionDialogState", false) }
        }
    }

    fun getNumberOfNotesSaved(): Int {
        return prefs.getInt("numberOfNotesSaved", 0)
    }

    fun updateLastUseTime() {
        // This stores the current wall-clock time in milliseconds.
        prefs.edit {
            putLong(
                    gukKdsiom.BzBIAXAvHRNEtKT,
                    System.currentTimeMillis()
            )
        }
    }

    fun getNumberOfTimesRun(): Int {
        return prefs.getInt("numberOfTimesRun", 0)
    }

    fun isBulletAndNumberingOpenedOften(): Boolean {
        return prefs.getInt("bulletAndNumberingOpenedTime", 0) > 5
    }

    /**
     * The same answer as isTrophyUnlocked.
     */
    fun isTrophyEarned(trophy: Int): Boolean = isTrophyUnlocked(trophy)

    fun isTrophyUnlocked(trophy: Int): Boolean {
        // The key is "trophy" followed by the number, for example "trophy4". A trophy never stored
        // reads as locked.
        return prefs.getBoolean("trophy" + trophy, false)
    }

    fun setFreeTrialPeriod(itemSku: String, period: Int) {
        prefs.edit { putInt("freeTrailPeriod$itemSku", period) }
    }

    fun getFreeTrialPeriod(productId: String?): Int {
        // A product with no stored period returns 7.
        return prefs.getInt("freeTrailPeriod$productId", 7)
    }

    fun addThemeUnlockedWithRewardedAd(theme: String) {
        // The list is stored as one comma-separated string. For example, null becomes "a", then
        // "a" becomes "a,b", and "a,b" becomes "a,b,c". A theme already in the list is appended
        // again.
        val themesUnlockedWithRewardedAd = prefs.getString("themesUnlockedWithRewardedAd", null)
        if (themesUnlockedWithRewardedAd != null) {
            if (themesUnlockedWithRewardedAd.contains(",")) {
                val list = themesUnlockedWithRewardedAd.split(",") as ArrayList<String>
                list.add(theme)
                prefs.edit { putString("themesUnlockedWithRewardedAd", join(list)) }
            } else {
                prefs.edit {
                    putString(
                            "themesUnlockedWithRewardedAd",
                            join(arrayListOf(themesUnlockedWithRewardedAd, theme))
                    )
                }
            }
        } else {
            prefs.edit {
                putString(
                        "themesUnlockedWithRewardedAd",
                        join(arrayListOf(theme))
                )
            }
        }

        // The unlock time is kept per theme, next to the list. getThemeUnlockTime reads it back,
        // and removeThemeUnlockedWithRewardedAd deletes it.
        prefs.edit {
            putLong(
                    "timeWhenThemeIsUnlockedWithRewardedAd:" + theme,
                    System.currentTimeMillis()
            )
        }
    }

    fun setThemeUnlockedWithRewardedAd(isUnlocked: Boolean) {
        prefs.edit { putBoolean("isThemeUnlockedWithRewardedAd", isUnlocked) }
    }

    fun getThemesUnlockedWithRewardedAd(): ArrayList<String> {
        // Returns an empty list when nothing is stored. Otherwise it splits the string that
        // addThemeUnlockedWithRewardedAd built.
        val themesUnlockedWithRewardedAd = prefs.getString("themesUnlockedWithRewardedAd", null)
                ?: return ArrayList()

        return if (themesUnlockedWithRewardedAd.contains(",")) {
            themesUnlockedWithRewardedAd.split(",") as ArrayList<String>
        } else {
            arrayListOf(themesUnlockedWithRewardedAd)
        }
    }

    fun removeThemeUnlockedWithRewardedAd(theme: String?) {
        val themesUnlockedWithRewardedAd = prefs.getString("themesUnlockedWithRewardedAd", null)
        if (themesUnlockedWithRewardedAd != null) {
            // This splits on the separator in OTKD.zhFkRNQcry and removes the first entry equal to
            // theme. When the stored string has no such separator, the whole entry is removed by
            // putting null, whichever theme was passed.
            if (themesUnlockedWithRewardedAd.contains(OTKD.zhFkRNQcry)) {
                val list = themesUnlockedWithRewardedAd.split(OTKD.zhFkRNQcry) as ArrayList<String>
                list.remove(theme)
                prefs.edit { putString("themesUnlockedWithRewardedAd", join(list)) }
            } else {
                prefs.edit { putString("themesUnlockedWithRewardedAd", null) }
            }
        } else {
            prefs.edit { putString("themesUnlockedWithRewardedAd", null) }
        }

        // The theme's unlock timestamp is removed in every branch. After this, getThemeUnlockTime
        // returns 0 for it.
        prefs.edit {
            remove(
                    "timeWhenThemeIsUnlockedWithRewardedAd:" + theme
            )
        }
    }

    fun getThemeUnlockTime(theme: String): Long {
        // Returns 0 for a theme that was never unlocked with a rewarded ad, or whose unlock has
        // been removed.
        return prefs.getLong(
                "timeWhenThemeIsUnlockedWithRewardedAd:" + theme,
                0
        )
    }

    fun setLastEnteredMonthPosition(position: Int) {
        prefs.edit { putInt("lastEnteredMonthPosition", position) }
    }

    fun setLastSelectedNoteBackgroundGroupPosition(position: Int) {
        prefs.edit {
            putInt(
                    "lastSelectedNoteBackgroundGroupPosition",
                    position
            )
        }
    }

    fun setDailyQuoteNotificationActive(isActive: Boolean) {
        prefs.edit { putBoolean("isDailyQuoteNotificationActive", isActive) }
    }

    fun getFavouriteQuotes(): ArrayList<Int> {
        // The stored set is copied into a list before any use, so the set returned by
        // SharedPreferences is never changed. The order of the result follows the set's iteration
        // order.
        val favouriteQuotesAsString = prefs.getStringSet("favouriteQuotes", HashSet())
        val favouriteQuotesAsStringArray = ArrayList<String>()
        favouriteQuotesAsString?.let { favouriteQuotesAsStringArray.addAll(it) }
        val favouriteQuotes = ArrayList<Int>()

        for (i in favouriteQuotesAsStringArray) {
            // Each entry must be a decimal integer. An entry that is not one makes toInt throw
            // NumberFormatException.
            favouriteQuotes.add(i.toInt())
        }
        return favouriteQuotes
    }

    fun getLastEditNoteStickerPacksUnlocked(): ArrayList<String> {
        // An empty or missing value returns a new empty list. Any other value is split on commas,
        // for example "a,b" gives ["a", "b"]. The four getters that follow read their own keys in
        // the same way.
        val string = prefs.getString("lastEditNoteStickerPacksUnlockedWithRewardedAds", String())
        return if (string != null && string.isNotEmpty()) string.split(",") as ArrayList<String> else ArrayList()
    }

    fun getLastEditNoteEmojiPacksUnlocked(): ArrayList<String> {
        val string = prefs.getString("lastEditNoteEmojiPacksUnlockedWithRewardedAds", String())
        return if (string != null && string.isNotEmpty()) string.split(",") as ArrayList<String> else ArrayList()
    }

    fun getLastEditNoteBackgroundsUnlocked(): ArrayList<String> {
        val string = prefs.getString("lastEditNoteBackgroundsUnlockedWithRewardedAds", String())
        return if (string != null && string.isNotEmpty()) string.split(",") as ArrayList<String> else ArrayList()
    }

    fun getLastEditNoteCanvasBackgroundsUnlocked(): ArrayList<String> {
        val string = prefs.getString("lastEditNoteCanvasBackgroundUnlockedWithRewardedAds", String())
        return if (string != null && string.isNotEmpty()) string.split(",") as ArrayList<String> else ArrayList()
    }

    fun getLastEditNoteBulletsUnlocked(): ArrayList<String> {
        val string = prefs.getString("lastEditNoteBulletsUnlockedWithRewardedAds", String())
        return if (string != null && string.isNotEmpty()) string.split(",") as ArrayList<String> else ArrayList()
    }

    fun isLastUseOverWeekAgo(): Boolean {
        // When neither file has "lastUseTime", the current time is the fallback, so the difference
        // is about 0 and the answer is false. The threshold 7*24*60*60*1000 is 604,800,000 ms,
        // exactly seven days.
        val currentTimeMillis = Calendar.getInstance().timeInMillis
        // The returning-users preferences take precedence over the default ones
        return currentTimeMillis - returningUsersPrefs.getLong(
                "lastUseTime",
                prefs.getLong("lastUseTime", Calendar.getInstance().timeInMillis)
        ) > 7 * 24 * 60 * 60 * 1000
    }

    fun setLastEditNoteSavedStickersIds(stickerIds: Set<String>?) {
        // A null set removes the key.
        prefs.edit { putStringSet("lastEditNoteSavedStickersId", stickerIds) }
    }

    fun saveSticker(sticker: Sticker) {
        // Each field is stored under its own key with the sticker id appended. The id is also
        // stored as a value under "stickerId:" + id.
        prefs.edit { putLong("stickerId:" + sticker.id, sticker.id) }
        prefs.edit {
            putLong(
                    "stickerNoteId:" + sticker.id,
                    sticker.noteId
            )
        }
        prefs.edit { putString(NtgnNxKUsv.WqX + sticker.id, sticker.name) }
        prefs.edit {
            putFloat(
                    "stickerTranslationX:" + sticker.id,
                    sticker.translationX
            )
        }
        prefs.edit {
            putFloat(
                    "stickerTranslationY:" + sticker.id,
                    sticker.translationY
            )
        }
        prefs.edit { putFloat(kAGUyKeWtsqXf.oJqwaiNbAEHYFO + sticker.id, sticker.scaleX) }
        prefs.edit { putFloat("stickerScaleY:" + sticker.id, sticker.scaleY) }
        prefs.edit {
            putFloat(
                    "stickerRotation:" + sticker.id,
                    sticker.rotation
            )
        }
        prefs.edit {
            putFloat(
                    "drawableScale:" + sticker.id,
                    sticker.drawableScale
            )
        }
    }

    fun getSticker(stickerId: Long): Sticker {
        // Fields not stored fall back to defaults: note id 0, name "notebook", translations 0,
        // scales 1, rotation 0, drawable scale 1. An unknown id still returns a Sticker, built
        // from these defaults.
        val stickerNoteId = prefs.getLong("stickerNoteId:" + stickerId, 0)

        val stickerName =
                prefs.getString(
                        "stickerName:" + stickerId,
                        "notebook"
                )!!

        val stickerTranslationX =
                prefs.getFloat("stickerTranslationX:" + stickerId, 0f)

        val stickerTranslationY =
                prefs.getFloat("stickerTranslationY:" + stickerId, 0f)

        val stickerScaleX =
                prefs.getFloat("stickerScaleX:" + stickerId, 1f)

        val stickerScaleY =
                prefs.getFloat("stickerScaleY:" + stickerId, 1f)

        val stickerRotation = prefs.getFloat("stickerRotation:" + stickerId, 0f)

        val drawableScale = prefs.getFloat("drawableScale:" + stickerId, 1f)

        return Sticker(
                stickerId,
                stickerNoteId,
                stickerName,
                stickerTranslationX,
                stickerTranslationY,
                stickerScaleX,
                stickerScaleY,
                stickerRotation,
                drawableScale
        )
    }

    fun removeStickerData(stickerId: Long) {
        // Each remove is applied on its own, not as one batch.
        prefs.edit { remove("stickerNoteId:" + stickerId) }
        prefs.edit { remove("stickerName:" + stickerId) }
        prefs.edit { remove("stickerTranslationX:" + stickerId) }
        prefs.edit { remove("stickerTranslationY:" + stickerId) }
        prefs.edit { remove("stickerScaleX:" + stickerId) }
        prefs.edit { remove("stickerScaleY:" + stickerId) }
        prefs.edit { remove("stickerRotation:" + stickerId) }
        prefs.edit { remove("drawableScale:" + stickerId) }
    }

    /**
     * Each pen type has its own width under "penStrokeWidth_" + its name; the eraser starts wider.
     */
    fun getPenStrokeWidth(type: PenType): Float {
        // For example, a pen width never set reads as 10f, and the eraser reads as 40f.
        return prefs.getFloat("penStrokeWidth_" + type.name, if (type == PenType.ERASER) 40f else 10f)
    }

    fun setPenStrokeWidth(type: PenType, width: Float) =
        prefs.edit().putFloat("penStrokeWidth_" + type.name, width).apply()

    fun setLastEditNoteTextColor(color: String) {
        prefs.edit { putString("lastEditNoteTextColor", color) }
    }

    /**
     * Whether the "backup restored" toast is due at the next start.
     */
    fun setShouldShowToast(show: Boolean) {
        prefs.edit { putBoolean("shouldShowBackupToast", show) }
    }

    fun getLanguageOption(): Int {
        // Returns -1 when no language option has been saved.
        return prefs.getInt("language_options", -1)
    }

    fun startProTimer(isEnabled: Boolean, proTime: Long) {
        // This stays 0 when the timer is disabled. The end time is then stored as 0.
        var endDateInMillis: Long = 0
        if (isEnabled) {
            val endDate = Calendar.getInstance()
            // proTime is in milliseconds and is cut down to whole seconds. For example, 90,500 ms
            // adds 90 s to now.
            endDate.add(Calendar.SECOND, (proTime / 1000).toInt())
            endDateInMillis = endDate.timeInMillis
        }
        prefs.edit { putLong("timerProTimerEndTime", endDateInMillis) }
    }

    fun setReminderOn(reminderId: Int, isReminderOn: Boolean) =
            prefs.edit { putBoolean("isReminderOn" + reminderId, isReminderOn) }

    /**
     * This gives the same result as setReminderTimes, under a second name.
     */
    fun setReminderTime(reminderId: Int, time: Calendar) = setReminderTimes(reminderId, time)

    fun setReminderTimes(reminderId: Int, time: Calendar) =
            prefs.edit { putLong("reminderTime" + reminderId, time.timeInMillis) }

    fun saveReminder(reminder: ReminderEntry) {
        // Each field gets its own key with the reminder id appended. For example, id 2 uses
        // "reminderDays2" and "reminderTime2".
        prefs.edit { putInt("reminderId:" + reminder.id, reminder.id) }
        prefs.edit { putBoolean("isReminderOn" + reminder.id, reminder.isReminderOn) }
        prefs.edit { putString("reminderDays" + reminder.id, reminder.days) }
        prefs.edit { putLong("reminderTime" + reminder.id, reminder.time.timeInMillis) }
        prefs.edit { putBoolean("pendingState" + reminder.id, reminder.pendingState) }
    }

    fun getReminder(reminderId: Int): ReminderEntry {
        // Anything never saved falls back to a default: on, days "1111111", time now, pending
        // true.
        val isReminderOn =
                prefs.getBoolean("isReminderOn" + reminderId, true)

        val reminderEntryDays =
                prefs.getString("reminderDays" + reminderId, "1111111")

        val reminderTime = prefs.getLong(
                "reminderTime" + reminderId,
                Calendar.getInstance().timeInMillis
        )
        val pendingState = prefs.getBoolean("pendingState" + reminderId, true)
        val calendar = Calendar.getInstance()
        // The stored time in milliseconds is turned back into a Calendar in the default time zone.
        calendar.timeInMillis = reminderTime
        return ReminderEntry(reminderId, isReminderOn, reminderEntryDays, calendar, pendingState)
    }

    fun getReminders(): ArrayList<ReminderEntry> {
        val reminderList = ArrayList<ReminderEntry>()

        // The highest reminder id is read from a separate key, with -1 meaning no reminders. For
        // lastId = 2, ids 0, 1 and 2 are read, giving three entries, including defaults for any id
        // never saved.
        val lastId = prefs.getInt(aSLtnqDZvG.WAw, -1)
        if (lastId >= 0) {
            for (i in 0..lastId) {
                val entry = getReminder(i)
                reminderList.add(entry)
            }
        }
        return reminderList
    }

    companion object {
        // Joins the entries into one comma-separated string
        @JvmStatic
        fun join(list: ArrayList<String>): String {
            val stringBuilder = StringBuilder()
            var i = 0
            val size = list.size
            while (i < size) {
                stringBuilder.append(list[i])
                // A comma goes only between entries, with none after the last. For example, ["a",
                // "b"] gives "a,b", ["a"] gives "a", and an empty list gives "".
                if (i < list.size - 1) {
                    stringBuilder.append(",")
                }
                i++
            }
            return stringBuilder.toString()
        }
    }
}
