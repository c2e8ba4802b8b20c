package strings.channel

/**
 * String constants; all fields are public mutable statics.
 */
object ChannelStrings {
    @JvmField
    var proAlarmChannel: String = "secondary_notification_channel"
}
