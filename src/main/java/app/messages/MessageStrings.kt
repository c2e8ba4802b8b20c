/*
 * Gathers loose message, key and tag strings in one object as @JvmField vars, readable from Java
 * as static fields and reassignable by any code in the module. Nothing here formats or checks
 * them; several texts appear in more than one field, and each copy changes on its own.
 */
package app.messages

internal object MessageStrings {
    @JvmField var nativeErrorStartMessage = "com.google.android.gms.ads.internal.mediation.client.rtb.INativeCallback"

    /**
     * The value continues on the next line; it is one literal, not a concatenation.
     */
    @JvmField var cannotRemoveLabel =
        "An anchor may not be changed after CoordinatorLayout measurement begins before layout is complete."

    @JvmField var javascriptWarningMessage =
        "CodedOutputStream was writing to a flat byte array and ran out of space."

    @JvmField var handlerGroupInfoKey = "measurement.test.double_flag"
    @JvmField var caughtExceptionStringResId = "HardwareConfig"
    @JvmField var factoryNonNullCheckMessage = "a.tab.position.may.not.be.lower.than.0.yours.is.1"
    @JvmField var radioBackKey = "fwd_common_cld"
    @JvmField var greenR = "template_not_found"
    @JvmField var controllerInitMessage = "input_method"
    @JvmField var invalidCustomResponseMessage = "Null payload"
    @JvmField var runtimeBenefitClass = "TINK"
    @JvmField var semanticColorAttrKey = "No listener register"
    @JvmField var subBuildExtra = "text"
    @JvmField var isQuizModeKey = "gads:cache:bind_on_request_keep_alive"
    /**
     * Same text as mpegCrc.
     */
    @JvmField var imageFieldViewWarning = "BOOLEAN"
    @JvmField var sDebugButton = "double"
    @JvmField var creationDialogPrefsKey = "Request ID empty"
    @JvmField var isPageFailRequestKey = "FragmentManager"

    @JvmField var motionSelectLayoutId = "null cannot be cast to non-null type android.widget.LinearLayout.LayoutParams"
    @JvmField var deferredDiffResultOnErrorMessage = "_ai"
    @JvmField var hasBadgeColorParamName = "itemView.findViewById(R.id.themeCard)"
    @JvmField var listenerRegisteredMessage = "OnEventListener already registered."
    @JvmField var notAvailableValue = "N/A"
    @JvmField var injectWarningRequestThrottleFailedMethodBeta = ""
    @JvmField var suffixNot = "Hip-Hop"
    @JvmField var appBarTag = "connection"
    /**
     * Ends with a space, so appended text stays separated from it.
     */
    @JvmField var primaryStoragePath = "Expected a name but was "
    @JvmField var changeCoverImageToDefaultPath = "user_attributes"
    @JvmField var MSG_TYPE_USER_ACTION = ".done"
    @JvmField var spanFlagsExtraKey = "androidx.view.accessibility.AccessibilityNodeInfoCompat.SPANS_FLAGS_KEY"
    /**
     * Same text as lineHeightStyle; its leading semicolon and trailing space let it sit between
     * two joined pieces.
     */
    @JvmField var speedTag = "; line-height: "
    @JvmField var abi = "x86"
    @JvmField var cancellationOrigikoreMessage = "Context cannot be null."
    /**
     * Same text as imageFieldViewWarning.
     */
    @JvmField var mpegCrc = "BOOLEAN"
    @JvmField var getNewActionAction = "gads:nativeads:media_content_aspect_ratio:enabled"
    @JvmField var connctivityErrorcatctext = "worker_class_name"
    @JvmField var skStr2ProtobufCPPFunc = "ControlValue cannot be in an expression list"
    @JvmField var nonInternetExpressMessage = "video/dolby-vision"
    @JvmField var loginTooltipsEnabledMessage = "Operation denied by user."
    @JvmField var stopDeviceFunc = "zzd"
    /**
     * A single space character.
     */
    @JvmField var M5Name = " "
    @JvmField var hallDebugKey = "com.google.android.gms.auth.api.signin.internal.ISignInService"
    /**
     * In source the backslash is escaped, so the runtime value is backslash-d-plus, a regex for
     * one or more digits.
     */
    @JvmField var emptyBackEntryCountMessage = "\\d+"
    @JvmField var logCallNameName = "Tango"
    /**
     * Same text as the separate field internalStorageHelper.
     */
    @JvmField var setupPpmProgressFuncName = "internalStorageHelper"
    @JvmField var crashlyticsPackageMessage = ".com.google.firebase.crashlytics"
    /**
     * Same text as intentActionApi26.
     */
    @JvmField var inCheckMbKey = "android.settings.APP_NOTIFICATION_SETTINGS"

    /**
     * Ends in a newline, so text appended after it starts on a new line.
     */
    @JvmField var gbsObjKey = "LottieComposition:\n"
    @JvmField var screenViewLogMessage = "Logging screen view with name, class"
    @JvmField var sOnRequestRowUnderplayed = "Could not initialize rewarded ads."
    @JvmField var textTextKey = "name"
    @JvmField var isPhoneOpenRequest =
        "Could not get ad overlay when showing custom view."
    /**
     * Same text as setupPpmProgressFuncName.
     */
    @JvmField var internalStorageHelper = "internalStorageHelper"
    @JvmField var MSG_SEND_DATA_FAIL = "AFTJMST12"
    /**
     * Contains one %s placeholder, so formatting it needs one argument; passed to String.format
     * with none, that call throws MissingFormatArgumentException.
     */
    @JvmField var clickResultBend =
        "Request for cacheKey=%s is in flight, putting on hold."
    @JvmField var unknownBiometricSensorResId = "property_groups"
    @JvmField var refreshRequestHeaderContinueID = "it"
    @JvmField var debugServerConnectionsQName = "q"
    @JvmField var statusBodyKey = "os"
    @JvmField var switchGroupContainerHide = ".webp"
    /**
     * Same text as inCheckMbKey.
     */
    @JvmField var intentActionApi26 = "android.settings.APP_NOTIFICATION_SETTINGS"
    /**
     * Same text as speedTag.
     */
    @JvmField var lineHeightStyle = "; line-height: "
}
