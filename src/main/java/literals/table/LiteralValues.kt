package literals.table

/**
 * String constants; all fields are public mutable statics.
 */
object LiteralValues {
    @JvmField
    var VALUE: String = "diary.all.monthly"
}
