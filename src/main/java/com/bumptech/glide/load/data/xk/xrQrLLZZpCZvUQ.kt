package com.bumptech.glide.load.data.xk

/**
 * String constants read by the app (the theme screen's caller extra, the media-store duration
 * column); all fields are public mutable statics.
 */
object xrQrLLZZpCZvUQ {
    /** Intent extra naming the screen that opened ThemeActivity. */
    @JvmField
    var FJHRwlkok: String = "source"

    /** MediaStore column holding an audio file's length in ms. */
    @JvmField
    var XmYVCmORMV: String = "duration"
}
