package app.data.dao

import java.util.ArrayList
import app.diary.model.Tag

interface TagDao {

    fun insertTag(category: Tag): Long

    fun updateTags(vararg category: Tag?)

    fun deleteTag(category: Tag)

    fun getAllTags(): ArrayList<Tag>

    fun deleteAllTags()

    /**
     * getTagById and getTagByNameAndType give null when no tag matches.
     */
    fun getTagById(id: Long): Tag?

    fun getTagByNameAndType(title: String?, type: Int): Tag?
}
