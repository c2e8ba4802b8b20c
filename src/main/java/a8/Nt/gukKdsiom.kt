package a8.Nt

/**
 * String constants; all fields are public mutable statics.
 */
object gukKdsiom {
    @JvmField
    var BzBIAXAvHRNEtKT: String = "lastUseTime"
}
