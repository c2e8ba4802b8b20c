/*
 * Holds a set of fixed texts as @JvmField vars in a singleton object, so Java code reads and
 * writes each one as a plain static field, with no getter or setter. Because each is a var, any
 * caller can replace a value at run time, and later readers see the new text; nothing here guards
 * against that. The object only stores the text: none of it is parsed, formatted or checked here.
 */
package com.dropbox.core.v2.fileproperties.values

object ConfigStrings {
    @JvmField var appSetIdInfoSignalKey = "gads:signal:app_set_id_info_in_ad_request:enabled"
    @JvmField var autoBackupKey = "auto_backup"
    @JvmField var invalidAdSizeMessage = "Invalid request: Invalid ad size."
    @JvmField var serverTransactionType = "SERVER_TRANSACTION"
    @JvmField var flagsUninitializedMessage = "Flags were accessed before initialized."
    @JvmField var cvCode = "CV"
    @JvmField var pathKey = "path"
    @JvmField var appMeasurementNpaKey = "app_measurement_npa"
    @JvmField var temporaryExperimentIdKey = "gads:temporary_experiment_id:1"
    @JvmField var appSecretKey = "app_secret"
    @JvmField var afmaUpdateActiveViewName = "AFMA_updateActiveView"
    @JvmField var rwtCode = "rwt"
    @JvmField var initializationCallbackName = "com.google.android.gms.ads.internal.initialization.IInitializationCallback"
    @JvmField var floatType = "FLOAT"
    /**
     * Only message text; no cast happens here.
     */
    @JvmField var connectivityManagerCastMessage = "null cannot be cast to non-null type android.net.ConnectivityManager"
    @JvmField var resourcesImplErrorMessage = "Could not retrieve value from Resources#mResourcesImpl"
    @JvmField var yearlyTimedDiaryKey = "diary.all.yearly.timed"
    /**
     * The leading space and trailing "=" let it sit between a label and a value when the pieces
     * are joined.
     */
    @JvmField var mTagPrefix = " mTag="
    @JvmField var chunkedEncoding = "chunked"
    @JvmField var touchReportingKey = "touch_reporting"
    @JvmField var googlePlayServicesUtilName = "GooglePlayServicesUtil"
    @JvmField var panoseName = "Panose"
    @JvmField var opaqueToken = "MbAcGuLi+XGl3MsgqAiQYLikemL120ZFxn+dIhaD+rHWJuTeO/M8+1c58cczHjCs"
    /**
     * Ends with an open parenthesis, so whatever text is joined to it has to supply the number and
     * the closing parenthesis.
     */
    @JvmField var endIndexLengthMessage = "endIndex > length("
    @JvmField var commaSeparator = ","
    @JvmField var motionEventName = "motionEvent"
    @JvmField var requestReloadHandlerLog = "loadJavascriptEngine > Before registering GmsgHandler for /requestReload"
    @JvmField var layoutKey = "layout"
    @JvmField var includeNonDownloadableFilesKey = "include_non_downloadable_files"
    @JvmField var googleQuickSearchUrl = "android-app://com.google.android.googlequicksearchbox/https/www.google.com"
    @JvmField var subfileTypeName = "SubfileType"
    @JvmField var zzhCode = "zzh"
    @JvmField var adManagerType = "AD_MANAGER"
    @JvmField var vff2Name = "vff2"
    @JvmField var backupVmKey = "backupVM"
    /**
     * The backslash escapes the dollar, so the field holds a literal dollar sign and a name rather
     * than a Kotlin string template; thisSegmentVariable works the same way.
     */
    @JvmField var audioToRestoreVariable = "\$audioToRestore"
    @JvmField var requiredNetworkTypeKey = "required_network_type"
    @JvmField var kSuffix = " k"
    /**
     * Starts with four spaces, which carry through into any text it is joined to.
     */
    @JvmField var viewLabelPrefix = "    view = "
    @JvmField var sccgCode = "sccg"
    @JvmField var autoValue = "auto"
    @JvmField var thisSegmentVariable = "\$this\$segment"
    @JvmField var messageKey = "message"
    /**
     * Starts with a space and closes a parenthesis opened elsewhere, so it only reads correctly as
     * the tail of a longer message.
     */
    @JvmField var memoryFitMessage = " bytes) to fit in memory."
    @JvmField var exoPlayerImplName = "ExoPlayerImpl"
    @JvmField var valueSeparator = ", value="
    @JvmField var adapterNullMessage = "Adapter returned null."
    @JvmField var goTo3DViewName = "GoTo3DView"
    @JvmField var videoControllerErrorMessage = "Exception occurred while getting video controller"
    @JvmField var pokeByteArrayName = "pokeByteArray"
    @JvmField var timeUnitKey = "timeUnit"
    @JvmField var sensorType = "sensor"
    @JvmField var nameSuffix = " name"
}
