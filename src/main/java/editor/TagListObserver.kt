package editor

/** A recording was added to or removed from the note: rebuilds the audio rows. */
class TagListObserver(private val fragment: NoteFragment) : (List<String>) -> Unit {
    override fun invoke(audios: List<String>) {
        fragment.setupAudioRecordings()
    }
}
