/*
 * Supplies the given pictures in list order to a Grouping, keying each picture by its noteId.
 */
package app.diary.model

class  KeyedIterable(private val source : List<Picture>) : Grouping<Picture, Any>{
    override fun keyOf(element: Picture) : Any = element.noteId
    override fun sourceIterator() : Iterator<Picture> = source.iterator()
}
