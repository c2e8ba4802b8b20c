package com.dropbox.core.v2.fileproperties.FF

/**
 * String constants; all fields are public mutable statics.
 */
object WZoAJzHAj {
    @JvmField
    var PJGUtZzJdDz: String = "diary.all.yearly.timed"
}
