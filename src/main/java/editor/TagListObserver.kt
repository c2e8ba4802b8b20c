package editor

/** The note's audio list changed: rebuilds the audio rows. */
class TagListObserver(private val fragment: NoteFragment) : (List<String>) -> Unit {
    override fun invoke(audios: List<String>) {
        fragment.setupAudioRecordings()
    }
}
