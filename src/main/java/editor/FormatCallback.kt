package editor

/**
 * The result flag is ignored; every call refreshes the owner's editor helper.
 */
class FormatCallback(private val owner: NoteFragment) : Function1<Boolean, Unit> {
    override fun invoke(result: Boolean) {
        owner.richEditorHelper.update()
    }
}
