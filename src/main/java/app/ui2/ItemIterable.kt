package app.ui2

import app.diary.model.Note

/**
 * Groups notes by their mood id, in list order.
 */
class ItemIterable(private val items: ArrayList<Note>) : Grouping<Note, Int> {
    override fun sourceIterator(): Iterator<Note> {
        return items.iterator()
    }

    override fun keyOf(element: Note): Int {
        return element.mood
    }
}
