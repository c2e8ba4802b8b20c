package app.media

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

/**
 * State of the note media viewer: how many pictures/videos the note shows, which one is on
 * screen, and two flags the editor's media actions use.
 */
class NoteMediaViewModel(application: Application) : AndroidViewModel(application) {
    var imageCount = 0

    var currentPosition = MutableLiveData(0)

    /**
     * Full path of the image or video on screen.
     */
    var currentPath = ""

    @JvmField
    var state = MutableLiveData(false)

    @JvmField
    var isProcessing = MutableLiveData(false)
}
