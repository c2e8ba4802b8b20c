/*
 * Keeps a flat set of string values in one object, each a @JvmField var that Java reads as a
 * static field and any module code may reassign at run time. Equal values below sit in separate
 * fields, so changing one leaves its twin as it was.
 */
package app.constants

internal object AppStrings {
    /**
     * Same text as primaryColumnName; the two are independent fields.
     */
    @JvmField
    var submenuIdKey: String = "id"

    @JvmField
    var diskPermissionCheckTag: String = "path"

    /**
     * Only a colon and a space, usable as a separator between two texts.
     */
    @JvmField
    var windowTypeErrorMessage: String = ": "

    /**
     * Begins with a space, so it can follow other text directly when concatenated.
     */
    @JvmField
    var discoveryTag: String = " isGooglePlayServicesAvailable"

    @JvmField
    var tagReceiversKey: String = "timed_one_day"

    @JvmField
    var cellContentsKey: String = "FLOAT"

    @JvmField
    var audioFlagsKey: String = "tiles.are.not.supported"

    @JvmField
    var adKey: String = "headline"

    @JvmField
    var pairMismatchMessage: String = "null cannot be cast to non-null type javax.net.ssl.X509TrustManager"

    /**
     * Same text as exportKey.
     */
    @JvmField
    var lifecycleBadgeText: String = "export"

    @JvmField
    var titleKey: String = "iCCP"

    @JvmField
    var adGroupKeyGenerationPrivacyUrl: String = "google.afma.response.normalize"

    @JvmField
    var mainFolderPath: String = "layout_marginLeft"

    @JvmField
    var drmHashKeysMessage: String = "com.google.ads.mediation.admob.AdMobAdapter"

    @JvmField
    var URLTypeRegex: String = "image/jpeg"

    @JvmField
    var closePlayerPlaybackStateMessage: String = "W2"

    @JvmField
    var disposeMessage: String = "NPE opening uri: "

    @JvmField
    var lockedDeviceKey: String = "Failed to register"

    /**
     * A pair of braces, which is also the text of an empty JSON object.
     */
    @JvmField
    var presentationPath: String = "{}"

    @JvmField
    var recentSearchesKey: String = "debug cert rejected"

    /**
     * Has spaces on both ends, so text joined before or after it stays separated.
     */
    @JvmField
    var productListKey: String = " #009 Class mismatch: "

    /**
     * Ends right after a hex prefix, so any digits appended follow it with no space.
     */
    @JvmField
    var uiLanguageMockName: String = "Incomplete surrogate pair: first char 0x"

    @JvmField
    var plantMinTag: String = "viewGone"

    @JvmField
    var showNoDiskSpaceDialogIfNeededAction: String = "AppBarLayout is always vertical and does not support horizontal orientation"

    @JvmField
    var locationExtraMessage: String = "ExposureTime"

    @JvmField
    var warnUnknownEventCountLogTag: String = "Precache abort but no precache task running."

    @JvmField
    var traceFlag: String = ",BoldItalic"

    @JvmField
    var transportJobName: String = "source"

    @JvmField
    var gravityTextMessage: String = "timed_out_event_params"

    @JvmField
    var trackHeightTranslationKey: String = "ok_color"

    @JvmField
    var controlControllerTag: String = "WeakPassword"

    @JvmField
    var contentVersionMessage: String = "application/x-scte35"

    @JvmField
    var monthContext: String = "timedPriceActive"

    @JvmField
    var captionParams: String = ", but actually skipped: "

    @JvmField
    var normalSleepMessage: String = "init"

    @JvmField
    var sinkDeviceEffectExtra: String = "null cannot be cast to non-null type java.lang.String"

    /**
     * Zero held as text, not as a number.
     */
    @JvmField
    var minLengthValue: String = "0"

    @JvmField
    var sinkCallCount: String = "AesCtrHmacAead Parameters (variant: "

    @JvmField
    var mimeMessage: String = "No reference is left (including root). Cleaning up engine."

    @JvmField
    var appBodyKey: String = "use_running_process"

    @JvmField
    var isLoggingPackageName: String = "DISCONNECTED"

    @JvmField
    var mDebugName: String = "execution"

    /**
     * Trailing space keeps an appended value apart from the label.
     */
    @JvmField
    var hexAddressPrefix: String = "at index "

    @JvmField
    var incomingExtraLabel: String = "color"

    @JvmField
    var isActiveOnDisplayAction: String = "PUT"

    @JvmField
    var gdkName: String = "fragmentHelper"

    /**
     * Same text as submenuIdKey.
     */
    @JvmField
    var primaryColumnName: String = "id"

    /**
     * Same text as lifecycleBadgeText.
     */
    @JvmField
    var exportKey: String = "export"
}
