/*
 * Ties a file id and path to a note id. toString prefixes an encoded label.
 */
package app.diary.model

import app.strings.encoded.EncodedStrings

data class NoteFile(@JvmField var fileId : Long, @JvmField var noteId : Long, @JvmField var path : String) {
    override fun toString(): String =
        "${EncodedStrings.noteFileLabel}$fileId, noteId=$noteId, path=$path)"
}
