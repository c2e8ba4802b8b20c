/*
 * Holds compile-time string constants: preference keys, error and log messages, tags, separators,
 * a format string, and identifiers such as permission names, a type URL and a cipher suite name.
 * Each is a const val, so its value is inlined where it is used, and changing one means
 * recompiling those callers.
 */
package app.constants3

/**
 * Contains string constants used in app
 */
object StringConstants {
    const val dateKey = "date"
    const val textKey = "text"
    const val emptyString = ""


    const val viewKey = "view"
    const val dateViewLookup = "itemView.findViewById(R.id.date)"

    const val mainActivityCastError =
        "null cannot be cast to non-null type com.lannero.diary.activity.MainActivity"
    const val castErrorMessage =
        "null cannot be cast to non-null type java.util.ArrayList<T of com.lannero.diary.sharedViewModel.StickerViewModel.add>"


    const val newBackgroundIndicatorKey = "isNewBackgroundIndicatorShown"

    const val lastEditHighlighterUnlockedKey =
        "isLastEditNoteHighlighterUnlockedWithRewardedAd"

    const val levelKey = "lv"
    const val emojiCompatKey = "emojiCompat"
    const val barKey = "bar"
    const val nKey = "n"

    //Error messages
    const val invalidJpegMessage = "1.is.not.a.valid.jpeg.file"
    const val viewNullMessage = "view == null"
    const val lifecycleRegisterError =
        "Unable to register lifecycle notifications. Application null."
    const val appVolumeError = "Unable to get app volume."

    const val serviceCallError = "Service can't call client"
    const val eventsKey = "events"
    /**
     * Ends with a space, so text appended to it stays separated.
     */
    const val eventFilteredMessage = "Event has been filtered "
    /**
     * Format string with a single %s placeholder, to be filled with one argument via
     * String.format.
     */
    const val stopTrackingFormat = "Stopping tracking for %s"

    const val utilTag = "Util"
    const val otherTag = "zzd"
    const val fallbackTag = "zzao"

    const val zeroTenDigits = "0000000000"

    /**
     * Each separator starts with its delimiter and ends with '=', so appending a value after one
     * gives a "key=value" piece.
     */
    const val jobSeparator = "; job="
    const val monotonicClockSeparator = ", monotonicClock="
    const val descriptionSeparator = ", description="

    const val receiveBufferErrorMessage = "Failed to update receive buffer size."
    const val errorCodeLs5017 = "LS-5017"
    const val tlsCipherSuite = "TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA384"

    //File Constants
    const val pngIdatChunk = "IDAT"

    const val cidFontType0 = "CIDFontType0"
    const val sfixed64ListPacked = "SFIXED64_LIST_PACKED"
    const val version0KeyError = "Only version 0 keys inner HMAC keys are accepted"
    const val xChaChaParseError = "Parsing XChaCha20Poly1305Parameters failed: "
    /**
     * Type URL in the type.googleapis.com/ form that Tink uses for the HMAC key type.
     */
    const val hmacKeyTypeUrl = "type.googleapis.com/google.crypto.tink.HmacKey"
    const val notSetLabel = "(not set)"
    const val nullValueMessage = "Null value"

    const val authStartAction = "com.google.android.gms.auth.account.authapi.START"
    const val dropboxRequestIdHeader = "X-Dropbox-Request-Id"
    const val ydieresisGlyph = "ydieresis"
    const val readMediaVisualPermission =
        "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"

    const val systemIdInfoTable = "SystemIdInfo"

    /**
     * Holds the same permission string as readMediaVisualPermission.
     */
    const val managePhotosPermission =
        "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"
}
