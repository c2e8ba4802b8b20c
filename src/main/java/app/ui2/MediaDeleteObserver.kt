/*
 * Reacts to a delete signal in the media viewer: it removes the picture at the current slider
 * position from storage and from the fragment's path list, then returns to the note if nothing is
 * left, or redraws the slider otherwise.
 */
package app.ui2

import android.os.Bundle
import androidx.lifecycle.Observer
import editor.NoteFragment

class MediaDeleteObserver(
    private val fragment: NoteMediaFragment
) : (Boolean?) -> Unit {
    override fun invoke(value: Boolean?) {
        // A null or false value is ignored, so resetting the flag does not delete anything.
        val delete = value ?: return
        if (!delete) return

        // The file name is the text after the last "/": "a/b/c.jpg" gives start 4 and "c.jpg"; a
        // path without "/" gives start 0 and the whole string.
        val start = fragment.imagePaths!![fragment.mediaVM.currentPosition.value!!]
            .lastIndexOf("/") + 1
        val fileName = fragment.imagePaths!![fragment.mediaVM.currentPosition.value!!]
            .substring(start)

        fragment.pictureVM.removePicture(fileName, false)
        fragment.imagePaths!!.removeAt(fragment.mediaVM.currentPosition.value!!)

        if (fragment.imagePaths!!.isEmpty()) {
            // navigate back to the note
            val bundle = Bundle()
            bundle.putLong("noteId", fragment.noteVM.savedLongPreference)
            fragment.fragmentHelper.f(NoteFragment::class.java, bundle)
        } else {
            // The slider steps back one page, so deleting from item 2 shows item 1; from item 0 it
            // stays at 0.
            val newPos = if (fragment.mediaSlider.currentItem > 0) fragment.mediaSlider.currentItem - 1 else 0
            fragment.showImages(newPos, fragment.imagePaths!!)
        }
    }
}
