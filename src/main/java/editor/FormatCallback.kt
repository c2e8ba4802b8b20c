package editor

/**
 * The result flag is ignored; every call lays out the editor margins again (they depend on the ad).
 */
class FormatCallback(private val owner: NoteFragment) : Function1<Boolean, Unit> {
    override fun invoke(result: Boolean) {
        owner.richEditorHelper.updateEditorMargins()
    }
}
