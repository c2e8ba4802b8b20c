/*
 * Holds one picture's id, owning note id and file path.
 */
package app.diary.model

data class Picture(
    @JvmField
    var id: Long,
    @JvmField
    var noteId: Long,
    @JvmField
    var path: String
)
