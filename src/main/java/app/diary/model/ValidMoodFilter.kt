package app.diary.model

import java.util.function.Predicate

/**
 * Keeps the notes that have a mood; -1 means no mood was chosen.
 */
class ValidMoodFilter : Predicate<Note> {
    override fun test(note: Note): Boolean = note.mood != -1
}
