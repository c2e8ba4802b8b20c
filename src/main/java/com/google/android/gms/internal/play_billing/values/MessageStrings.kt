/*
 * Keeps message and key texts as mutable @JvmField vars on a singleton object, which Java reaches
 * as static fields with no accessors. Any code can assign a new value, and every later read sees
 * it, since nothing here locks or copies the fields. Some entries are format patterns or fragments
 * that only become complete messages when combined with other values.
 */
package com.google.android.gms.internal.play_billing.values

object MessageStrings {
    @JvmField var extensionInstantiationError = "Error instantiating extension"
    /**
     * %s is a Java format placeholder, so String.format with one argument inserts the character
     * into the message.
     */
    @JvmField var unexpectedNumericCharError = "Unexpected character (%s) in numeric value"
    @JvmField var backoffDelayKey = "backoff_delay_duration"
    @JvmField var timedSevenDaysKey = "timed_seven_days"
    @JvmField var maskName = "Mask"
    @JvmField var robotoFontName = "Roboto"
    @JvmField var consentSignalSufficientKey = "CONSENT_SIGNAL_SUFFICIENT"
    @JvmField var actionKey = "action"
    @JvmField var paperUserType = "NOT_PAPER_USER"
    @JvmField var keyIdRequirementError = "Cannot create key with ID requirement with parameters without ID requirement"
    /**
     * The leading space lets it be appended directly after another word.
     */
    @JvmField var offsetSuffix = " offset"
    @JvmField var maxStaleDirective = "max-stale"
    @JvmField var vobsubMimeType = "application/vobsub"
    @JvmField var useOcName = "UseOC"
    @JvmField var ciphertextTooShortMessage = "ciphertext too short"
    @JvmField var asyncTaskName = "AsyncTask"
    @JvmField var osArchProperty = "os.arch"
    @JvmField var coupleValue = "couple"
    @JvmField var exportResponseLogsKey = "gads:inspector:export_response_logs_enabled"
    @JvmField var textViewCastMessage = "null cannot be cast to non-null type android.widget.TextView"
    @JvmField var dialogShowingKey = "android:dialogShowing"
    @JvmField var accountIdKey = "account_id"
    @JvmField var maxAgeDirective = "max-age"
    @JvmField var videoType = "Video"
    @JvmField var insertColumnError = "Failed to insert column (got -1). appId"
    @JvmField var sha1Algorithm = "SHA-1"
    /**
     * The backslashes escape the quotes, so the message itself contains the quote marks around
     * path.
     */
    @JvmField var requiredPathMessage = "Required field \"path\" missing."
    @JvmField var emptyValue = ""
    @JvmField var fixed32ListPackedType = "FIXED32_LIST_PACKED"
    @JvmField var videoMetaPath = "/videoMeta"
    @JvmField var endNegativeMessage = "end cannot be negative"
    @JvmField var pcamJarName = "pcam.jar"
    @JvmField var colorsUsedKey = "colors_used"
    /**
     * The trailing space separates it from whatever text follows when joined.
     */
    @JvmField var cPrefix = "C "
    @JvmField var abstractFutureClassName = "com.google.common.util.concurrent.AbstractFuture"
    @JvmField var shortintType = "shortint"
    @JvmField var wingdingsFontName = "Wingdings"
    @JvmField var intentSenderRequestExtra = "androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST"
    /**
     * Opens a bracket that it does not close; the joined text has to supply the rest.
     */
    @JvmField var inputFuturePrefix = "inputFuture=["
    @JvmField var lmQ710FgnModel = "LM-Q710.FGN"
    @JvmField var zzdCode = "zzd"
    @JvmField var overlayActionBarMessage = "Action bar must be in overlay mode (Window.FEATURE_OVERLAY_ACTION_BAR) to enable hide on content scroll"
    @JvmField var centerYKey = "CENTER_Y"
    @JvmField var xchachaRawName = "XCHACHA20_POLY1305_RAW"
    @JvmField var workManagerDirectBootError = "Cannot initialize WorkManager in direct boot mode"
    @JvmField var moodSecondPlaceImageKey = "moodSecondPlaceImage"
    /**
     * Takes one argument through its %s placeholder, for example the method name.
     */
    @JvmField var httpMethodUnsupportedFormat = "HTTP method %s not supported"
    @JvmField var closeBrace = "}"
    @JvmField var tlsV11Protocol = "TLSv1.1"
    /**
     * Plain text that only looks like a Kotlin index expression; nothing evaluates it.
     */
    @JvmField var noteBackgroundsCat1Expression = "noteBackgrounds[NoteBackgroundsEnum.CAT1.ordinal]"
    @JvmField var predictorName = "Predictor"
}
