package a8.Nt

/**
 * String constants; all fields are public mutable statics.
 */
object gukKdsiom {
    @JvmField
    var BzBIAXAvHRNEtKT: String = "lastUseTime"

    @JvmField
    var qdUMXM: String = "null cannot be cast to non-null type com.lannero.diary.MyApp"
}
