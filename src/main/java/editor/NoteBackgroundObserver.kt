package editor

/**
 * True once the app bar is fully collapsed over a note with a background: the toolbar icons take
 * the background's icon colour.
 */
class NoteBackgroundObserver(private val fragment: NoteFragment) : (Boolean) -> Unit {
    override fun invoke(collapsed: Boolean) {
        if (collapsed && fragment.noteVM.hasBackground()) {
            fragment.tintToolbarIcons(fragment.noteVM.noteBackgroundLiveData.value!!.iconColor)
        }
    }
}
