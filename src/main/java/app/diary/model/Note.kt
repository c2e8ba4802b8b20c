/*
 * Holds one diary entry: id, date, title, text, an integer mood, a favourite flag and an optional
 * font name. The fields are exposed to Java as plain fields. Equality and hashing cover all seven
 * fields.
 */
package app.diary.model

import kotlin.support.MqB.WPAOdXGfNfMVO
import java.util.Date

class Note(@JvmField var id: Long, @JvmField var date: Date, @JvmField var title: String, @JvmField var text: String, @JvmField var mood: Int, @JvmField var isFavorite: Boolean, @JvmField var font: String?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Note) return false

        if (id != other.id) return false
        if (date != other.date) return false
        if (title != other.title) return false
        if (text != other.text) return false
        if (mood != other.mood) return false
        if (isFavorite != other.isFavorite) return false
        if (font != other.font) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + date.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + mood
        result = 31 * result + (if (isFavorite) 1 else 0)
        // A null font contributes 0, so two notes that both have no font hash the same.
        result = 31 * result + (font?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Note(id=$id, date=$date, title=$title, text=$text, mood=$mood${WPAOdXGfNfMVO.dITH}$isFavorite, font=$font)"
    }
}
