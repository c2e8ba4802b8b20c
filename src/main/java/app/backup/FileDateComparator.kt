package app.backup

import com.dropbox.core.v2.files.FileMetadata

// Orders Dropbox files by client modification time, newest first
class FileDateComparator<T> : Comparator<T> {
    override fun compare(fileMetadata1: T, fileMetadata2: T): Int {
        val dropboxEntry1 = fileMetadata1 as FileMetadata
        val dropboxEntry2 = fileMetadata2 as FileMetadata
        // Arguments are swapped to give descending order; both items must be FileMetadata.
        return compareValues(dropboxEntry2.clientModified.time, dropboxEntry1.clientModified.time)
    }
}
