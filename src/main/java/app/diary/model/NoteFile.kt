package app.diary.model

import app.strings.encoded.EncodedStrings

data class NoteFile(var fileId : Long, var noteId : Long, var path : String) {
    /**
     * Only the label comes from EncodedStrings; the fields follow in declaration order.
     */
    override fun toString(): String =
        "${EncodedStrings.noteFileLabel}$fileId, noteId=$noteId, path=$path)"
}
