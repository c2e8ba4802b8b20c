package app.dialog

import androidx.recyclerview.widget.RecyclerView
import journal.notebook.memoir.write.diary.R

/** Scrolls the tags RecyclerView to the given position. */
class TagsScrollListener(
    val owner: TagDialogFragment
) : (Int) -> Unit {

    override fun invoke(i: Int) {
        // The RecyclerView is looked up on every call rather than cached.
        owner.dialogView.findViewById<RecyclerView>(R.id.tagsRecycler).scrollToPosition(i)
    }
}
