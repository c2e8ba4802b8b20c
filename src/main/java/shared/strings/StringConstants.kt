/*
 * Gathers string literals in one object. @JvmField exposes each one to Java as a static field.
 * Every field is a var, so any code can reassign a value, and the change applies across the whole
 * process.
 */
package shared.strings

object StringConstants {
    @JvmField
    var nativeAdViewDelegate: String = "native_ad_view_delegate"
    @JvmField
    var cedillaKey: String = "cedilla"
    @JvmField
    var stateKey: String = "state"
    @JvmField
    var itemPricePrefix: String = "itemPrice:"
    @JvmField
    var messageKey: String = "msg"
    @JvmField
    var muteStateError: String = "Unable to set app mute state."
    @JvmField
    var matroskaExtractorTag: String = "MatroskaExtractor"
    /**
     * The message ends in an open parenthesis, so it reads as complete only when text is appended
     * after it.
     */
    @JvmField
    var base64DecodeError: String = "Failed to decode VALUE_STRING as base64 ("
    @JvmField
    var codecIdMissingError: String = "CodecId is missing in TrackEntry element"
    @JvmField
    var zzfKey: String = "zzf"
    @JvmField
    var controlStateKey: String = "controlState"
    /**
     * Same text as the value of Android's MediaMetadata.METADATA_KEY_DATE.
     */
    @JvmField
    var dateMetadataKey: String = "android.media.metadata.DATE"
    /**
     * Same text as sharedPreferencesName further down. The two are separate fields, so reassigning
     * one leaves the other unchanged.
     */
    @JvmField
    var returningUsersPrefsKey: String = "preferencesForReturningUsers"
    @JvmField
    var readOnlyCollectionError: String = "Operation is not supported for read-only collection"
    @JvmField
    var lairEventPrefix: String = "_lair"
    @JvmField
    var pvidKey: String = "pvid"
    @JvmField
    var loggingPayloadFailure: String = "FAILURE_LOGGING_PAYLOAD"
    @JvmField
    var boolListType: String = "BOOL_LIST"
    @JvmField
    var fileIdRequiredError: String = "Required parameter fileId must be specified."
    @JvmField
    var czCountryCode: String = "CZ"
    @JvmField
    var nullCodeError: String = "Null code"
    @JvmField
    var ungzipError: String = "Failed to ungzip content"
    @JvmField
    var reminderOnKey: String = "isReminderOn"
    @JvmField
    var refusedStreamError: String = "REFUSED_STREAM"
    @JvmField
    var audioListCastError: String = "null cannot be cast to non-null type java.util.ArrayList<T of com.lannero.diary.model.AudioViewModel.add>"
    /**
     * Same value as outerInstanceKeyAlias and parameterName. In a Kotlin literal, a $ followed by
     * a digit is not a template, so all three hold the literal text this$0 whether or not the $ is
     * escaped.
     */
    @JvmField
    var outerInstanceKey: String = "this$0"
    /**
     * Follows Tink's type-URL form: type.googleapis.com/ followed by a fully qualified proto name.
     */
    @JvmField
    var chaCha20KeyType: String = "type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key"
    @JvmField
    var prefixKey: String = "prefix"
    @JvmField
    var succeededKey: String = "succeeded"
    /**
     * Starts with an underscore, like the _lair and _ep prefixes.
     */
    @JvmField
    var aiEventPrefix: String = "_ai"
    @JvmField
    var recyclerViewName: String = "RecyclerView"
    @JvmField
    var zzCKey: String = "zzC"
    @JvmField
    var tpe3Tag: String = "TPE3"
    /**
     * The leading comma and space let this follow earlier text in a concatenated description.
     */
    @JvmField
    var isProSeparator: String = ", isPro="
    @JvmField
    var fontKey: String = "font"
    @JvmField
    var outOfContextTesterName: String = "com.google.android.gms.ads.internal.client.IOutOfContextTester"
    @JvmField
    var autoKey: String = "auto"
    @JvmField
    var audioCodecKey: String = "audioCodec"
    /**
     * Has a leading comma and a trailing space, so a number can be appended directly after it.
     */
    @JvmField
    var blockingQueueSizeText: String = ", global blocking queue size = "
    /**
     * The trailing space leaves room for the mode value appended after it.
     */
    @JvmField
    var invalidEndIconMessage: String = "Invalid end icon mode: "
    @JvmField
    var ushortType: String = "USHORT"
    @JvmField
    var keyTooShortError: String = "key too short"
    @JvmField
    var requestKey: String = "request"
    @JvmField
    var latencyKey: String = "lat_ms"
    @JvmField
    var failedResolutionKey: String = "failed_resolution"
    @JvmField
    var outerInstanceKeyAlias: String = "this$0"
    /**
     * Same text as Android's Intent.EXTRA_TITLE.
     */
    @JvmField
    var titleExtra: String = "android.intent.extra.TITLE"
    @JvmField
    var addMethodName: String = "add"
    @JvmField
    var stopWorkAction: String = "ACTION_STOP_WORK"
    @JvmField
    var callingPackageKey: String = "calling_package"
    @JvmField
    var epEventPrefix: String = "_ep"
    /**
     * Separator before the script flag in Font.toString.
     */
    @JvmField
    var fontFlagSeparator: String = ", isScript="
    /**
     * Null-check label of an outer instance.
     */
    @JvmField
    var parameterName: String = "this\$0"
    /**
     * Name of the returning-users preferences file.
     */
    @JvmField
    var sharedPreferencesName: String = "preferencesForReturningUsers"
}
