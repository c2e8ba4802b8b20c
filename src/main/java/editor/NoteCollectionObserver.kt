package editor

/** Stickers were added to the note: lays all its stickers out again. */
class NoteCollectionObserver(private val fragment: NoteFragment) : (List<sticker.Sticker>) -> Unit {
    override fun invoke(stickers: List<sticker.Sticker>) {
        fragment.setupStickers()
    }
}
