package app.viewmodel2

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel

/**
 * View model to store an image uri
 */
class ImageUriViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Non-null from construction, so readers never need a null check.
     */
    var imageUri: Uri = Uri.parse("")
    var showPlaceholder = true
}
