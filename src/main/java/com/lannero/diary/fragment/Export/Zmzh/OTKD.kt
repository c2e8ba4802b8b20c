package com.lannero.diary.fragment.Export.Zmzh

/**
 * String constants; all fields are public mutable statics.
 */
object OTKD {
    @JvmField
    var DZJGQkfNc: String = "numberOfNotesSaved"

    @JvmField
    var zhFkRNQcry: String = ","
}
