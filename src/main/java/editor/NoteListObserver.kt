package editor

/** The note's pictures changed: rebuilds the picture slider. */
class NoteListObserver(private val fragment: NoteFragment) : (List<String>) -> Unit {
    override fun invoke(pictures: List<String>) {
        fragment.setupPictures()
    }
}
