package editor

/**
 * The keyboard-with-stickers flag changed: both formatting bars redraw their "new" dots from the
 * stored flags.
 */
class NewFeatureObserver(private val fragment: NoteFragment) : (Boolean) -> Unit {
    override fun invoke(shown: Boolean) {
        fragment.richEditorHelper.titleRichEditorObject.updateNewAssetIndicators()
        fragment.richEditorHelper.textRichEditorObject.updateNewAssetIndicators()
    }
}
