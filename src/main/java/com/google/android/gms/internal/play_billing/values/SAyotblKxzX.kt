package com.google.android.gms.internal.play_billing.values

/**
 * String holder (values as their readers need them); other members may be added by their readers.
 */
object SAyotblKxzX {
    @JvmField
    var EayVtpNwQjFqsFQ: String = "Roboto"

    @JvmField
    var EHAsISmAKSObs: String = "timed_notification"
}
