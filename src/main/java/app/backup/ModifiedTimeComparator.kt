/*
 * Sorts Drive files newest first by comparing o2's modifiedTime against o1's; non-DriveFile items
 * throw ClassCastException.
 */
package app.backup

import com.google.api.services.drive.model.File as DriveFile
import java.util.Comparator

internal class ModifiedTimeComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val left = (o2 as DriveFile).modifiedTime.value
        val right = (o1 as DriveFile).modifiedTime.value
        return compareValues(left, right)
    }
}
