package c.El

/**
 * String constants; all fields are public mutable statics.
 */
object BJYgdBGyuWLvu {
    @JvmField
    var EqMDFb: String = ": "

    @JvmField
    var mdyCwPQStNbc: String = "proActivityWithProTimedOpen"
}
