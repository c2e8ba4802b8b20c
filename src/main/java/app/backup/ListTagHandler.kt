/*
 * Renders ul, ol and li tags during Html parsing by inserting a tab-indented bullet or number
 * before each item, keeping list state across calls.
 */
package app.backup

import android.text.Editable
import android.text.Html
import org.xml.sax.XMLReader

class ListTagHandler : Html.TagHandler {
    var listType: String? = null // Current list being traversed (ul/ol)
    var firstItem: Boolean = true // Toggles between the opening and the closing li tag
    var itemNumber: Int = 1 // The number of the current item (ol)

    /**
     * The opening flag is ignored; li tags are taken to alternate open then close, so
     * <ol><li>a</li><li>b</li></ol> yields "\n\t1. a\n\t2. b".
     */
    override fun handleTag(opening: Boolean, tag: String, text: Editable, xmlReader: XMLReader?) {
        if (tag.equals("ul")) {
            listType = "ul"
        } else if (tag.equals("ol")) {
            listType = "ol"
            itemNumber = 1
        }

        if (tag.equals("li")) {
            // With no list seen yet, listType is null, so equals returns false and the item is
            // numbered.
            if (listType.equals("ul")) {
                if (firstItem) {
                    text.append("\n\t" + "\u2022")
                    firstItem = false
                } else {
                    firstItem = true
                }
            } else {
                if (firstItem) {
                    text.append("\n\t" + itemNumber + ". ")
                    firstItem = false
                    itemNumber++
                } else {
                    firstItem = true
                }
            }
        }
    }


}
