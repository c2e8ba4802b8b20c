/*
 * Collects shared string literals: tags, keys, header and property names, error and log messages,
 * and format strings. Every field is public, static and not final, so none is a compile-time
 * constant; any code can reassign one, and later readers see the new value.
 */
package app.constants4;

public class StringConstants {
    /**
     * sdkTag and fallbackTag start with the same value but are separate fields, so reassigning one
     * leaves the other unchanged.
     */
    public static String sdkTag = "zzf";
    public static String fallbackTag = "zzf";
    public static String sdkIntegrationPrefix = "The Google Mobile Ads SDK is integrated by ";
    public static String quoteString = "\"";
    public static String trueString = "true";
    
    public static String filesDirectoryName = "files.files";
    public static String noteSavingSource = "note_saving_source";
    public static String hostHeader = "Host";
    public static String fontKey = "font";
    public static String sdkVersionKey = "sdkVersion";
    public static String triggerTimeoutKey = "trigger_timeout";

    public static String appOpenAdType = "app_open";

    public static String activeState = "active";
    public static String nullDoubleMessage = "NULL can't be converted to a double value";
    public static String unexpectedIdMessage = "Unexpected id: ";
    public static String shakeAlgorithm = "SHAKE";
    public static String preferencesSuffix = "_preferences";
    public static String contextNullMessage = "Context must not be null";
    public static String thirdPartyManagementRequired = "THIRD_PARTY_DEVICE_MANAGEMENT_REQUIRED";
    public static String mainThreadRequiredMessage = "#008 Must be called on the main UI thread.";
    public static String rightAlignment = "right";
    public static String onErrorCallback = "onError";
    public static String resourceExhaustedStatus = "RESOURCE_EXHAUSTED";
    public static String saveButtonHelperName = "saveButtonHelper";
    public static String viewCompatName = "ViewCompat";
    /**
     * X.509 is the standard certificate type name accepted by CertificateFactory.getInstance.
     */
    public static String x509Type = "X.509";
    public static String doSomeWorkName = "doSomeWork";
    public static String endMonthNotSetMessage = "`endMonth` is not set. Have you called `setup()`?";
    /**
     * Has a space at both ends so it reads correctly between two numbers: 10 + this + 5 gives "10
     * bytes but received 5".
     */
    public static String bytesReceivedMessage = " bytes but received ";
    public static String loadCallbackNullMessage = "LoadCallback cannot be null.";
    public static String interstitialShowMessage = "Show interstitial ad from adapter.";
    public static String viewQuotesPageName = "viewQuotesPage";
    public static String measurementConnectedTrace = "MeasurementServiceConnection.onServiceConnected";
    public static String remoteAdsConnectedTrace = "RemoteAdsServiceSignalClientTask.onConnected";
    public static String emptyByteStringMessage = "the empty byte string is not a supported option";
    public static String retainInstanceTag = " retainInstance";
    /**
     * A standard Java system property key, usable with System.getProperty to read the running Java
     * version.
     */
    public static String javaVersionProperty = "java.version";
    public static String dataNonNullMessage = "data must be non-null";
    public static String zoomLabel = "Zoom";
    public static String nameRequiredMessage = "Name is required and can't be null. Type";
    /**
     * The %s placeholder takes one argument through String.format; formatting with "sync" gives
     * "Stopping foreground work for sync".
     */
    public static String stoppingForegroundFormat = "Stopping foreground work for %s";
    public static String dimensionCode = "D";
}
