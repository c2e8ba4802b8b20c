/*
 * Holds shared string constants: storage keys, SQL statements, log and error messages, class and
 * method names, and store links.
 */
package app.constants2

object AppStrings {
    const val lastEditNoteIdKey = "lastEditNoteId"
    /**
     * The parameter name dc_ms is fixed inside the message text rather than filled in.
     */
    const val duplicateParamMessage = "Parameter already exists: dc_ms"
    const val exclusionValue = "EXCLUSION"
    /**
     * Removes every event whose attempt count has reached 16 or more.
     */
    const val deleteOldEventsQuery = "DELETE FROM events WHERE num_attempts >= 16"
    const val loadedState = "loaded"
    /**
     * A selection clause with two placeholders, bound in order: the app id, then the property
     * name.
     */
    const val appPropertyQuery = "app_id=? AND property_name=?"
    const val xaSuffix = "_xa"
    const val zzdClassName = "zzd"
    const val networkHelperName = "networkHelper"
    const val jsEngineLoadedMessage = "loadNewJavascriptEngine (success): Lock acquired"
    /**
     * Same value as the standard Android Intent.EXTRA_TEXT key.
     */
    const val extraTextKey = "android.intent.extra.TEXT"
    const val scaleName = "scale"
    const val preferencesSuffix = "_preferences"
    /**
     * Ends with a space so that a number can be appended directly.
     */
    const val utf8LengthMessage = "UTF-8 length does not fit in int: "
    const val adInspectorAlreadyOpenMessage = "Ad inspector cannot be opened because it is already open."
    const val writingSettingsMessage = "Writing settings to cache file..."
    const val appSetIdStorageName = "app_set_id_storage"
    /**
     * Ends with an open bracket and no closing one, so the text that follows must supply it.
     */
    const val sourceSeparator = ", source: ["
    const val adapterInitializationCallbackClass = "com.google.android.gms.ads.internal.initialization.IAdapterInitializationCallback"
    const val unknownPrefix = "Unknown("
    const val rewardAmountParseErrorMessage = "Unable to parse reward amount."
    /**
     * Matches the text of the Kotlin exception thrown when null is cast to the non-null
     * MainActivity type.
     */
    const val mainActivityCastMessage = "null cannot be cast to non-null type com.lannero.diary.activity.MainActivity"
    const val pubIdKey = "pubid"
    const val danglingNameMessage = "Dangling name: "
    /**
     * BETWEEN includes both ends, so notes dated exactly on either bound match; the two
     * placeholders take the lower bound, then the upper.
     */
    const val notesByDateQuery = "SELECT * FROM notes WHERE date BETWEEN ? AND ?"
    const val lifecycleOwnerAttachedMessage = "Already attached to lifecycleOwner"
    const val adsViewModelName = "adsVM"
    const val invalidBmpCompressionMessage = "Invalid compression specified for BMP file."
    const val remoteCallErrorMessage = "#007 Could not call remote method."
    const val actionsName = "actions"
    const val responseBodyCloseMessage = "response.body().close()"
    const val verticalOrientation = "VERTICAL"
    const val getAdConfigurationMethod = "getAdConfiguration"
    const val fireInstallationsName = "fire-installations"
    const val addName = "add"
    const val clickIdentifierDevKey = "measurement.client.click_identifier_control.dev"
    const val playStoreUrl = "https://play.google.com/store/apps/details?id=mynotes.notebook.notepad.memo.note.checklist"
    const val fitSystemWindowsMissingMessage = "Could not find method computeFitSystemWindows. Oh well."
    const val timesLabel = "times"
    const val doubleDot = ".."
    const val closeParen = ")"
    const val callName = "call"
    /**
     * The TEMP table exists only for the current database connection; each row starts with
     * invalidated set to 0.
     */
    const val createTempModificationLogQuery = "CREATE TEMP TABLE room_table_modification_log(table_id INTEGER PRIMARY KEY, invalidated INTEGER NOT NULL DEFAULT 0)"
    const val noteViewModelName = "noteVM"
    const val fileDescriptorNullMessage = "FileDescriptor is null for: "
    /**
     * Holds the same store link as playStoreUrl.
     */
    const val browserUri = "https://play.google.com/store/apps/details?id=mynotes.notebook.notepad.memo.note.checklist"
}
