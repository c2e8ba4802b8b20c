/*
 * Holds string literals as static fields: @JvmField on the companion lets Java read them directly
 * as StringConstants.name. The values serve as keys, messages, regex patterns and format strings.
 * Each one is a public var, so any code can reassign it, and every later reader in the process
 * sees the new value.
 */
package common.strings

open class StringConstants {
  public companion object {
    /**
     * The leading space matters when appending: "count" + valueSuffix gives "count value".
     */
    @JvmField public var valueSuffix: String = " value"
    @JvmField public var lastUsedTimeForNotebookCrossPromotionCard: String =
        "lastUsedTimeForNotebookCrossPromotionCard"
    @JvmField public var setCookieHeader: String = "Set-Cookie"
    @JvmField public var toUnicodeName: String = "ToUnicode"
    @JvmField public var remoteCallErrorMessage: String = "#007 Could not call remote method."
    /**
     * Ends with ": " so an appended number reads "endIndex > string.length: 12".
     */
    @JvmField public var endIndexErrorPrefix: String = "endIndex > string.length: "
    @JvmField public var resumeBeforeInvokeMessage: String =
        "call to 'resume' before 'invoke' with coroutine"
    /**
     * String.format(startedForegroundServiceFormat, "Sync") gives "Started foreground service
     * Sync", and the %s takes one argument.
     */
    @JvmField public var startedForegroundServiceFormat: String = "Started foreground service %s"
    /**
     * The escaped quotes yield the text Required field "longitude" missing.
     */
    @JvmField public var missingLongitudeMessage: String = "Required field \"longitude\" missing."
    @JvmField public var ascii85DecodeFilter: String = "ASCII85Decode"
    @JvmField public var bannerRecursiveRendererKey: String = "gads:nonagon:banner_recursive_renderer"
    @JvmField public var missingPropertiesMessage: String = "Missing required properties:"
    @JvmField public var phenotypeFlagName: String = "PhenotypeFlag"
    @JvmField public var usePromptModeForAuthCodeKey: String =
        "com.google.android.gms.signin.internal.usePromptModeForAuthCode"
    @JvmField public var fingerprintVersionKey: String = "v_fp"
    @JvmField public var internalStorageWriteError: String =
        "Error writing to file in internal storage."
    @JvmField public var sortedMoodsIndexTwo: String = "sortedMoods[2]"
    @JvmField public var bodyParam: String = "body"
    @JvmField public var daggerName: String = "dagger"
    /**
     * Anchored at both ends, so the whole input must be one listed token: "no" and "0" match, but
     * "none" does not. Without a case-insensitive flag, "False" fails as well.
     */
    @JvmField public var falseValuePattern: String = "^(0|false|f|off|no|n)$"
    @JvmField public var putLongMethodName: String = "putLong"
    @JvmField public var compilePatternLabel: String = "compile(pattern)"
    @JvmField public var fullScreenName: String = "FullScreen"
    @JvmField public var trackerToStringPrefix: String = "{tracker="
    @JvmField public var clientParam: String = "client"
    @JvmField public var paletteChunkType: String = "PLTE"
    @JvmField public var closingBracket: String = "]"
    @JvmField public var argsJsonKey: String = "args_json"
    @JvmField public var emptyString: String = ""
    @JvmField public var remoteConfigQueryError: String = "Error querying remote config. appId"

    @JvmField public var readMediaVisualUserSelectedPermission: String =
        "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"

    @JvmField public var geoOverrideEeaKey: String = "GEO_OVERRIDE_EEA"
    @JvmField public var emptyText: String = ""
    @JvmField public var firstLookupName: String = "zzd"
    @JvmField public var assetOpenError: String = "Unable to open asset."
    @JvmField public var versionString: String = "21.0.0"

    @JvmField public var appCastErrorMessage: String =
        "null cannot be cast to non-null type com.lannero.diary.MyApp"

    @JvmField public var deviceModelId: String = "GIONEE_GBL7360"
    @JvmField public var secondLookupName: String = "zzi"
    @JvmField public var sslParametersName: String = "sslParameters"
    @JvmField public var headersName: String = "Headers"
    @JvmField public var speedSeparator: String = ", speed="
    @JvmField public var anonymousParameterName: String = "<anonymous parameter 0>"
    @JvmField public var noBreakSpaceHtml: String = "height=\"30\">&nbsp;"
    @JvmField public var sharingInfoKey: String = "sharing_info"
    @JvmField public var blankText: String = ""
  }
}
