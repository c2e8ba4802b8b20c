package app.diary.model

/**
 * Links one stored file path to a note through noteId.
 */
data class Picture(
    var id: Long,
    var noteId: Long,
    var path: String
)
