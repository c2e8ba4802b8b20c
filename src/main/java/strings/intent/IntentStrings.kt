package strings.intent

/**
 * String constants; all fields are public mutable statics.
 */
object IntentStrings {
    @JvmField
    var proAlarmSource: String = "pro_alarm_notification"
}
