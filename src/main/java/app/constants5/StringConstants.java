/*
 * Holds a flat set of string values shared by name: SQL fragments, preference and bundle keys, log
 * tags, MIME types and message prefixes. Each field is public, static and not final, so it is read
 * at run time rather than inlined into callers, and any code can reassign it, changing the value
 * for every later reader loaded by the same class loader.
 */
package app.constants5;

public class StringConstants {
    public static String noWritePermissionValue = "no_write_permission";
    public static String noneValue = "none";
    /**
     * A WHERE-clause body without the WHERE keyword, taking two bind arguments in order: the app
     * id, then how many of its newest rows to keep. Rows are sorted by rowid descending and LIMIT
     * -1 means no limit in SQLite, so with an offset of 100 the subquery skips the 100 highest
     * rowids and matches every older row of that app.
     */
    public static String rawEventTrimQuery = "rowid in (select rowid from raw_events where app_id=? order by rowid desc limit -1 offset ?)";
    public static String lookupKey = "zzg";
    public static String vorbisMimeType = "audio/vorbis";
    public static String bundleQueryErrorMessage = "Error querying bundles. appId";
    public static String deletionRequestKey = "deletionRequest";
    public static String remoteCallErrorMessage = "#007 Could not call remote method.";
    public static String showsUserInterfaceAction = "android.support.action.showsUserInterface";
    public static String pcSuffix = "_pc";
    /**
     * Ends in a space so that text appended directly after it is separated from the prefix.
     */
    public static String expectedNameMessage = "Expected a name but was ";
    public static String localeKey = "locale";
    public static String constraintsChangedAction = "ACTION_CONSTRAINTS_CHANGED";
    public static String renderInBrowserKey = "render_in_browser";
    public static String icyPubHeader = "icy-pub";
    public static String clickAttestationEnableKey = "gads:gma_attestation:click:enable";
    public static String lastIdKey = "lastId";
    public static String wimaxLabel = "WIMAX";
    public static String blueScaleLabel = "BlueScale";
    public static String pokeLongKey = "pokeLong";
    public static String cacheReferrerMissingMessage = "Cache still valid but referrer not found";
    public static String outerInstanceField = "this$0";
    public static String infoSeparator = ", info=[";
    public static String dropBoxErrorMessage = "Error adding exception to DropBox!";
    public static String errorLevelTag = "E";
    /**
     * Adds a single column to an existing table; SQLite rejects adding a column name that already
     * exists, so this statement only succeeds once per table.
     */
    public static String addSessionScopedColumnSql = "ALTER TABLE property_filters ADD COLUMN session_scoped BOOLEAN;";
    public static String unzipFailureMessage = "Failed to unzip queued bundle. appId";
    public static String expectedPrefix = "expected ";
    public static String encodedPayloadPrefix = "EncodedPayload{encoding=";
    public static String av1BitDepthErrorMessage = "Unknown AV1 bit depth: ";
    public static String tlsCipherSuite = "TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA";
    public static String tagForChildDirectedTreatmentKey = "tagForChildDirectedTreatment";
    public static String topKey = "top";
    public static String richEditorContextKey = "richEditor.context";
    public static String adSizeMainThreadMessage = "getAdSize must be called on the main UI thread.";
    public static String smoothScrollLayoutManagerMessage = "Cannot smooth scroll without a LayoutManager set. Call setLayoutManager with a non-null argument.";
    public static String connectionSpecString = "ConnectionSpec()";
    public static String openAngleBracket = "<";
    public static String eventsTableName = "events";
    public static String resourceManagerTag = "ResourceManagerInternal";
    public static String ivSizeNotSetMessage = "IV size is not set";
    public static String verticalFingerprintBitsKey = "gads:content_vertical_fingerprint_bits";

    public static String expressionName = "context";
}
