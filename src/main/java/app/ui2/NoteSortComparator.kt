/*
 * Orders notes by the view model's current sort type: 0 newest date first, 1 oldest first, 2
 * ascending title; any other value, including null, gives descending title.
 */
package app.ui2

import app.diary.model.Note

class NoteSortComparator(val fragment: NoteListFragment) : (Note, Note) -> Int {
    override fun invoke(o1: Note, o2: Note): Int {
        return when (fragment.noteVM.sortTypeLiveData.value) {
            0 -> o2.date.compareTo(o1.date)
            1 -> o1.date.compareTo(o2.date)
            2 -> o1.title.compareTo(o2.title)
            else -> o2.title.compareTo(o1.title)
        }
    }
}
