/*
 * Collects string constants in one object: log and error messages, format patterns, preference and
 * bundle keys, labels, a broadcast action name and one SQL statement. Each is a @JvmField var, so
 * Java code reads it as a plain static field and any code may reassign it at run time.
 */
package com.lannero.diary.fragment.Export.constants

object ConstantStrings {

    @JvmField var tinkKeyVersionError = "Only version 0 keys inner AES CTR keys are accepted"

    @JvmField var numberOfNotesSavedKey = "numberOfNotesSaved"

    /**
     * Format pattern with a single %s slot, meant for String.format.
     */
    @JvmField var stopWorkLogFormat = "Handing stopWork work for %s"

    @JvmField var tagLogKey = "TAG"

    /**
     * Opens a head and style block and a font-family value in single quotes, leaving all of them
     * unclosed for the text appended after it.
     */
    @JvmField var htmlHeadStart = "<head><style>@font-face {font-family: '"

    @JvmField var csiPingErrorMessage = "Error in making CSI ping for reporting paid event callback"

    @JvmField var requirementsLabel = "Requirements"

    @JvmField var muteStateErrorMessage = "Unable to get app mute state."

    @JvmField var defaultPublicVisibility = "default_public"

    /**
     * The characters space, double quote, apostrophe, less-than, greater-than and hash, kept
     * together as one string.
     */
    @JvmField var unsafeUrlChars = " \"'<>#"

    @JvmField var sessionScopedValue = "session_scoped"

    @JvmField var actionUserPresent = "android.intent.action.USER_PRESENT"

    @JvmField var crunchyLabel = "CRUNCHY"

    @JvmField var rewardedLabel = "REWARDED"

    @JvmField var metadataKey = "metadata"

    @JvmField var systemIdKey = "system_id"

    @JvmField var richMediaPosition = "RichMediaPosition"

    @JvmField var classesToRestoreKey = "classes_to_restore"

    @JvmField var gntLabel = "gnt"

    @JvmField var uiSuffix = "_ui"

    @JvmField var intCastErrorMessage = "null cannot be cast to non-null type kotlin.Int"

    /**
     * IF NOT EXISTS lets this SQLite statement run again without failing once the index exists.
     */
    @JvmField var workNameIndexSql = "CREATE INDEX IF NOT EXISTS `index_WorkName_work_spec_id` ON `WorkName` (`work_spec_id`)"

    @JvmField var rowIdColumn = "rowid"

    @JvmField var measurementServiceBoundMessage = "Bound to IMeasurementService interface"

    @JvmField var onReceiveLogFormat = "onReceive : %s"

    @JvmField var nullEncodingMessage = "Null encoding"

    @JvmField var zzhLabel = "zzh"

    @JvmField var customAdClosedMessage = "Custom event adapter called onAdClosed."

    /**
     * A colon, an opening brace and a newline, in that order.
     */
    @JvmField var jsonOpenSeparator = ":{\n"

    @JvmField var dLabel = "D"

    @JvmField var visibilityTransitionName = "android:visibility:visibility"

    @JvmField var wrongUrlTypeMessage = "Wrong type URL in call to LegacyKmsEnvelopeAeadProtoSerialization.parseParameters: "

    @JvmField var vobsubCodecId = "S_VOBSUB"

    @JvmField var eLabel = "E"

    @JvmField var cancellingSuffix = " is cancelling"

    @JvmField var gradientDrawableCastError = "null cannot be cast to non-null type android.graphics.drawable.GradientDrawable"

    @JvmField var signInCoordinatorName = "SignInCoordinator"

    @JvmField var clientApiClassName = "com.google.android.gms.ads.internal.ClientApi"

    @JvmField var enumMissingConstantMessage = "enum missing constant with @NullValue annotation: %s"

    @JvmField var synPrefix = "SYN_"

    @JvmField var engineReleasedMessage = "getEngine (NULL or REJECTED): Lock released"

    @JvmField var commaSeparator = ","

}
