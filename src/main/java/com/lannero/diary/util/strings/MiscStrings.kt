/*
 * Stores assorted texts as mutable @JvmField vars in a singleton object, which Java code reaches
 * as plain static fields without accessors. Any assignment replaces the value for every reader
 * afterward; nothing here synchronizes or validates the fields. Several entries are separators or
 * fragments whose leading and trailing characters only make sense when they are joined to other
 * text.
 */
package com.lannero.diary.util.strings

object MiscStrings {
    /**
     * Includes newlines and indentation, so it starts a new indented line wherever it is inserted.
     */
    @JvmField var resourcesHeader = "\n  resources: \n"
    /**
     * Literal text with parentheses; no method is called.
     */
    @JvmField var getDefaultMethod = "getDefault()"
    @JvmField var vsSuffix = "_vs"
    @JvmField var inlineVideoKey = "inlineVideo"
    @JvmField var breveName = "breve"
    @JvmField var hdr10PlusInfoKey = "hdr10-plus-info"
    @JvmField var equalsSign = "="
    @JvmField var futureCancelledMessage = "Future.cancel() was called."
    @JvmField var signInClientImplName = "SignInClientImpl"
    @JvmField var unknownValue = "unknown"
    @JvmField var loadJsEnginePathLog = "loadJavascriptEngine > javascriptPath: "
    @JvmField var animatorInflateError = "Context can't be null when inflating animators"
    @JvmField var impressionReportingKey = "impression_reporting"
    /**
     * The literal two-character text of an empty JSON object, not a parsed object.
     */
    @JvmField var emptyJsonObject = "{}"
    @JvmField var w0fToken = "W0f"
    @JvmField var exoPlayerFrameReleaseTag = "ExoPlayer:FrameReleaseChoreographer"
    @JvmField var gmsClientName = "GmsClient"
    @JvmField var stringCastMessage = "null cannot be cast to non-null type java.lang.String"
    @JvmField var h5AdMissingUnitIdMessage = "Could not create H5 ad, missing ad unit id"
    @JvmField var x3HkDevice = "X3_HK"
    /**
     * Holds the same text as paramName, but the two are separate fields, so reassigning one leaves
     * the other unchanged.
     */
    @JvmField var noteVariableName = "\$note"
    @JvmField var pinkColorName = "Pink"
    /**
     * The single quotes inside need no escaping in a Kotlin string.
     */
    @JvmField var viewHolderAttachError = "ViewHolder views must not be attached when created. Ensure that you are not passing 'true' to the attachToRoot parameter of LayoutInflater.inflate(..., boolean attachToRoot)"
    @JvmField var jbig2DecodeFilter = "JBIG2Decode"
    @JvmField var transformedState = "TRANSFORMED"
    @JvmField var droppedEventKey = "dropped_event"
    @JvmField var deviceStorageLowAction = "android.intent.action.DEVICE_STORAGE_LOW"
    @JvmField var clearLocalStorageKeysLog = "GMSG clear local storage keys handler"
    @JvmField var nanValue = "nan"
    @JvmField var iabParsedPurposeConsentsKey = "IABConsent_ParsedPurposeConsents"
    /**
     * Closes one bracketed item and opens the next when joined between two values.
     */
    @JvmField var bracketSeparator = "] ["
    @JvmField var holderItemViewContextName = "holder.itemView.context"
    @JvmField var gmsAvailabilityPackage = "com.google.android.gms.availability"
    @JvmField var afmaResponseNormalizeName = "google.afma.response.normalize"
    @JvmField var callerPackageKey = "callerPackage"
    @JvmField var closeBracket = "]"
    @JvmField var lmX220QmaModel = "LM-X220QMA"
    @JvmField var contentUriTriggersKey = "content_uri_triggers"
    @JvmField var testAdLabel = "Test Ad"
    @JvmField var vSuffix = "_v"
    @JvmField var richEditorContextName = "richEditor.context"
    @JvmField var badConfigCode = "BAD_CONFIG"
    @JvmField var offlineNotificationDismissedKey = "offline_notification_dismissed"
    @JvmField var loadNewJsEnginePromiseLog = "loadNewJavascriptEngine: Promise created"
    @JvmField var onVideoCompleteLog = "Adapter called onVideoComplete."
    @JvmField var emptyString = ""
    @JvmField var aeSuffix = "_ae"
    @JvmField var predicatesPrefix = "Predicates."
    @JvmField var paramName = "\$note"
}
