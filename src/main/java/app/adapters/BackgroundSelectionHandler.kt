/*
 * Turns any slider item click into owner.openNote with the stored holder and note, ignoring the
 * clicked position.
 */
package app.adapters

import app.diary.model.Note

class BackgroundSelectionHandler(
    private val owner: NoteListAdapter,
    private val callback: NoteListAdapter.NoteViewHolder,
    private val item: Note,
) : SliderAdapter.OnSliderItemClickListener {

    override fun onItemClick(position: Int) {
        owner.openNote(callback, item)
    }
}
