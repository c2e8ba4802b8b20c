package app.ui2

import app.diary.model.Note

/**
 * Groups notes by their mood string, in list order.
 */
class ItemIterable(private val items: ArrayList<Note>) : Grouping<Note, String> {
    override fun sourceIterator(): Iterator<Note> {
        return items.iterator()
    }

    override fun keyOf(element: Note): String {
        return element.mood
    }
}
