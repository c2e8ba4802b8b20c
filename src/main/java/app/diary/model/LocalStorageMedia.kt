/*
 * Holds one media item: id, display name, content Uri, image flag and duration. Two items are
 * equal only when all five fields match, so the same id with a different name counts as a
 * different item.
 */
package app.diary.model

import android.net.Uri

class LocalStorageMedia(val id: Long, val displayName: String, val contentUri: Uri, val isImage: Boolean, val duration: Int) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocalStorageMedia) return false

        if (id != other.id) return false
        if (displayName != other.displayName) return false
        if (contentUri != other.contentUri) return false
        if (isImage != other.isImage) return false
        if (duration != other.duration) return false

        return true
    }

    /**
     * Folds the fields with a multiplier of 31, with isImage adding 1 or 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + displayName.hashCode()
        result = 31 * result + contentUri.hashCode()
        result = 31 * result + (if (isImage) 1 else 0)
        result = 31 * result + duration
        return result
    }

    override fun toString(): String {
        return "LocalStorageMedia(id=$id, displayName=$displayName, contentUri=$contentUri, isImage=$isImage, duration=$duration)"
    }
}
