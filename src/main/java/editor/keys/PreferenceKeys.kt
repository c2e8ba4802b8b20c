package editor.keys

/**
 * String constants; all fields are public mutable statics.
 */
object PreferenceKeys {
    /**
     * The time the app was last closed, in the returning-users preferences; read back as
     * "lastUseTime" by PreferencesHelper.isLastUseOverWeekAgo.
     */
    @JvmField
    var LAST_CLOSED_TIME: String = "lastUseTime"
}
