package errors.text

/**
 * String holder (values as their readers need them); other members may be added by their readers.
 */
object MigrationErrors {
    @JvmField
    var migrationError: String = "notes(com.lannero.diary.model.Note).\n Expected:\n"
}
