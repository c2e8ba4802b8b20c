package editor

import android.view.View
import journal.notebook.memoir.write.diary.R

/** Shows the fade at the start of the tag row while more tags lie before it. */
class MoreTagsStartObserver(private val fragment: NoteFragment) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        fragment.getCachedView(R.id.moreTagsStartIndicator)?.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
