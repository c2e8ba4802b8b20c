package com.google.android.gms.internal.play_billing.values

/**
 * String constants; all fields are public mutable statics.
 */
object SAyotblKxzX {
    @JvmField
    var EayVtpNwQjFqsFQ: String = "Roboto"

    @JvmField
    var EHAsISmAKSObs: String = "timed_notification"
}
