package org.apache.http.auth.Oo

/**
 * String constants; all fields are public mutable statics.
 */
object KbtBya {
    @JvmField
    var kdsfCThFArh: String = "proStateReset"

    @JvmField
    var fPT: String = "reminderTime"

    @JvmField
    var iKXSlfhLGTP: String = "text"
}
