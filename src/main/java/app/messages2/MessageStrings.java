/*
 * Groups more shared strings for logging, intent actions, keys and messages as public static
 * fields that are not final, so every reader sees the current value and any code may replace it.
 */
package app.messages2;

public class MessageStrings {
    public static String loadResourceError = "Failed to load resource";
    public static String indexPrefix = "Index:";
    public static String noPrefixValue = "NO_PREFIX";
    public static String notVerifiedStatus = "NotVerified";
    public static String crashlyticsTag = "FirebaseCrashlytics";
    public static String pawValue = "paw";
    public static String displayP3ColorSpace = "DISPLAY_P3";
    public static String chargingAction = "android.os.action.CHARGING";
    public static String decorToolbarErrorMessage = "Can't make a decor toolbar out of ";
    public static String sourceKey = "source";
    public static String changesWatchPath = "changes/watch";
    public static String pnSuffix = "_pn";
    public static String fragmentInstantiatedPrefix = "Instantiated fragment ";
    public static String hardwareConfigName = "HardwareConfig";
    public static String boolTypeName = "BOOL";
    public static String monthlyDiaryAllKey = "diary.all.monthly";
    /**
     * Opens a square bracket that the string itself never closes.
     */
    public static String statusPrefix = "[status=";
    public static String javascriptName = "javascript";
    public static String encodedValue = "NOrE2caDXO4nkFR2Fjy7NgGPKtPlIg1WAorknI/US68=";
    public static String spansStartKey = "androidx.view.accessibility.AccessibilityNodeInfoCompat.SPANS_START_KEY";
    public static String attemptNumberKey = "attemptNumber";
    public static String dollarKey = "dollar";
    public static String measurementDisabledMessage = "Uploading is not possible. App measurement disabled";
    public static String av1CodecStringMessage = "Ignoring malformed AV1 codec string: ";
    public static String securePlaybackKey = "secure-playback";
    public static String emptyString = "";
    /**
     * Begins with a space, so text placed before it needs no trailing separator.
     */
    public static String rootCausesSuffix = " root causes:";
    /**
     * Only the opening of a JSON object: a CRLF, indentation and the email key up to the opening
     * quote of its value, so a value, a closing quote and a closing brace must follow before the
     * text is valid JSON.
     */
    public static String emailJsonTemplate = "{\r\n    \"email\": \"";
    public static String g711AlawMimeType = "audio/g711-alaw";
    public static String propertyPrefix = "property ";
    public static String noteViewModelName = "noteVM";
    public static String batteryNotLowProxyKey = "KEY_BATTERY_NOT_LOW_PROXY_ENABLED";
    public static String mainThreadMessage = "#008 Must be called on the main UI thread.";
    public static String lastEditNoteDateKey = "lastEditNoteDate";
}
