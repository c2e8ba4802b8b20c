package app.diary.model

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Orders month groups newest month first, reading each group's "MMMM yyyy" label.
 */
class MonthlyNotesComparator : Comparator<MonthlyNotes> {
    override fun compare(a: MonthlyNotes, b: MonthlyNotes): Int {
        val format = SimpleDateFormat("MMMM yyyy", Locale.getDefault())
        return format.parse(b.month)!!.compareTo(format.parse(a.month)!!)
    }
}

/**
 * The same order as MonthlyNotesComparator, used when looking up a note's month index.
 */
class MonthGroupsComparator : Comparator<MonthlyNotes> {
    override fun compare(a: MonthlyNotes, b: MonthlyNotes): Int = MonthlyNotesComparator().compare(a, b)
}

/**
 * The same order as MonthlyNotesComparator, used before the selection states are built.
 */
class MonthGroupsOrderComparator : Comparator<MonthlyNotes> {
    override fun compare(a: MonthlyNotes, b: MonthlyNotes): Int = MonthlyNotesComparator().compare(a, b)
}
