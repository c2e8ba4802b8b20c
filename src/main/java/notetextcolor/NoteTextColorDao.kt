/*
 * Declares the reads and writes of note text colours that NoteTextColorDaoImpl carries out against
 * the noteTextColor table.
 */
package notetextcolor

interface NoteTextColorDao {

    fun getTextColorForNote(noteId: Long): NoteTextColor?

    fun insert(noteTextColor: NoteTextColor): Long

    fun update(noteTextColor: NoteTextColor)

    fun delete(noteTextColor: NoteTextColor)

    fun deleteAllNoteTextColors()
}
