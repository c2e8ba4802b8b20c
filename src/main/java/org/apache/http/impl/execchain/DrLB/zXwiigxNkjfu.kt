package org.apache.http.impl.execchain.DrLB

/**
 * String constants; all fields are public mutable statics.
 */
object zXwiigxNkjfu {
    @JvmField
    var aPH: String = "fingerprintKey"

    @JvmField
    var gAvgNsj: String = "isLoyalUser"

    @JvmField
    var gDwMyCAGhAV: String = "newArrivalDialogShown"

    /**
     * Null-check label of the function a lambda adapter wraps.
     */
    @JvmField
    var FLfINE: String = "\$tmp0"
}
