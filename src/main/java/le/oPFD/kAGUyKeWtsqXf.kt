/*
 * Holds five strings read elsewhere: two preference-style key names, a label prefix, a
 * system-service name and an Android permission name.
 */
package le.oPFD

/**
 * String constants; all fields are public mutable statics.
 */
object kAGUyKeWtsqXf {
    @JvmField
    var yfGIhprnFn: String = "lastEditNoteBackgroundName"

    @JvmField
    var oJqwaiNbAEHYFO: String = "stickerScaleX:"

    @JvmField
    var mVOxStAkgCMHR: String = "input_method"

    @JvmField
    var zFlkl: String = "android.permission.READ_EXTERNAL_STORAGE"

    @JvmField
    var ufmbwEQvFCk: String = "lastSelectedNoteBackgroundGroupPosition"
}
