package app.ui2

import android.os.Bundle
import androidx.lifecycle.Observer
import editor.NoteFragment

class MediaDeleteObserver(
    private val fragment: NoteMediaFragment
) : Observer<Boolean?> {
    override fun onChanged(value: Boolean?) {
        // Null and false are both ignored, and only true deletes.
        val delete = value ?: return
        if (!delete) return

        // The file name is the text after the last '/', so "a/b/c.jpg" gives "c.jpg". A path
        // without '/' is used whole, because lastIndexOf returns -1.
        val start = fragment.images!![fragment.noteMediaVM.currentMediaPosition.value!!]
            .lastIndexOf("/") + 1
        val fileName = fragment.images!![fragment.noteMediaVM.currentMediaPosition.value!!]
            .substring(start)

        fragment.pictureVM.removePicture(fileName, false)
        // The same position is used as for the file name, so it must still be within images.
        fragment.images!!.removeAt(fragment.noteMediaVM.currentMediaPosition.value!!)

        if (fragment.images!!.isEmpty()) {
            // navigate back to the note
            val bundle = Bundle()
            bundle.putLong("noteId", fragment.noteVM.getLastEditNoteId())
            fragment.fragmentHelper.f(NoteFragment::class.java, bundle)
        } else {
            // After a deletion the slider shows the previous image, or the first one when the
            // deleted image was at index 0.
            val newPos = if (fragment.mediaSlider.currentItem > 0) fragment.mediaSlider.currentItem - 1 else 0
            fragment.showImages(newPos, fragment.images)
        }
    }
}
