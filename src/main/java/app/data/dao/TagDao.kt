package app.data.dao

import java.util.ArrayList
import app.diary.model.Tag

interface TagDao {

    fun insertTag(category: Tag): Long

    fun insertTags(vararg category: Tag?)

    fun updateTag(category: Tag)

    fun getAllTags(): ArrayList<Tag>

    fun deleteAllTags()

    /**
     * getTagById may return null. getTagByNameAndType is declared non-null.
     */
    fun getTagById(id: Long): Tag?

    fun getTagByNameAndType(title: String?, type: Int): Tag
}
