/*
 * Holds a month label with its notes. Equality and hashing use both fields.
 */
package app.diary.model

/**
 * Class used to show notes grouped by the month.
 */
class MonthlyNotes(val month: String, val notes: ArrayList<Note>) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MonthlyNotes) return false

        if (month != other.month) return false
        // Compares the lists element by element through Note.equals, so the order of the notes
        // matters.
        if (notes != other.notes) return false

        return true
    }

    override fun hashCode(): Int {
        var result = month.hashCode()
        result = 31 * result + notes.hashCode()
        return result
    }

    override fun toString(): String {
        return "MonthlyDividedNotes(month=$month, notes=$notes)"
    }
}
