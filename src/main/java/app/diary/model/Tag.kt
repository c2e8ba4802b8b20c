/*
 * Holds a tag's reassignable id, text and color; equality and hashing compare all three fields.
 */
package app.diary.model

class Tag(color: Int, id: Long, text: String) {
    @JvmField
    var id: Long = 0
    @JvmField
    var text: String
    @JvmField
    var color: Int

    init {
        this.id = id
        this.text = text
        this.color = color
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Tag) return false

        if (id != other.id) return false
        if (text != other.text) return false
        return color == other.color
    }

    /**
     * Changing a field while the tag sits in a hash set or map changes its hash and hides it from
     * lookups.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + color

        return result
    }

    override fun toString(): String {
        return "Tag(id=$id, text=$text, color=$color)"
    }
}
