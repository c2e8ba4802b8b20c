package editor

import android.view.View
import journal.notebook.memoir.write.diary.R

/** Shows the fade at the end of the tag row while more tags lie beyond it. */
class MoreTagsEndObserver(private val fragment: NoteFragment) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        fragment.getCachedView(R.id.moreTagsEndIndicator)?.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
