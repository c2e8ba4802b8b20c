package app.diary.model

/**
 * An audio file from the device's media store: duration in ms, size in bytes, display name and
 * content uri (as text).
 */
class AudioItem(
    val duration: Int,
    val size: Int,
    val title: String,
    val contentUri: String
)
