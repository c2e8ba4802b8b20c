/*
 * Shows one media item picked in the shared local-storage view model, either as an image or as a
 * playing video, inside a layout with both an image view and a video view. onCreateView only
 * inflates the layout. onStart does the rest each time the fragment starts, so it relies on the
 * view already existing and on clickedMedia being set by whoever opened this screen.
 */
package app.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.VideoView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.backup.LongTimeoutMediaController
import app.localstorage.LocalStorageViewModel
import com.bumptech.glide.Glide
import editor.NoteViewModel
import journal.notebook.memoir.write.diary.R

class LocalStorageMediaFragment : Fragment() {

    lateinit var localStorageVM: LocalStorageViewModel
    lateinit var noteViewModel: NoteViewModel

    var firstLoad = true;

    override fun onStart() {
        super.onStart()

        // Both view models are scoped to the activity, so this fragment sees the same clickedMedia
        // that another screen stored before navigating here.
        localStorageVM = ViewModelProvider(requireActivity())[LocalStorageViewModel::class.java]
        noteViewModel = ViewModelProvider(requireActivity())[NoteViewModel::class.java]

        // clickedMedia must be set in the shared view model before this fragment starts, or the
        // !! throws. Only one of the image and video views stays visible.
        if(localStorageVM.clickedMedia!!.isImage) {
            requireView().findViewById<VideoView>(R.id.video).visibility = View.GONE
            // Glide is bound to the image view's lifecycle and scales the picture to fit inside
            // the view without cropping.
            Glide.with(requireView().findViewById<ImageView>(R.id.image))
                .load(localStorageVM.clickedMedia?.contentUri)
                .centerInside()
                .into(requireView().findViewById<ImageView>(R.id.image))
        } else {
            requireView().findViewById<ImageView>(R.id.image).visibility = View.GONE
            requireView().findViewById<VideoView>(R.id.video).setVideoPath(localStorageVM.clickedMedia!!.contentUri.toString())
            // The controller is passed both to the video view and to the prepared listener, which
            // also receives this fragment.
            val mediaController = LongTimeoutMediaController(requireContext())
            requireView().findViewById<VideoView>(R.id.video).setMediaController(mediaController)

            requireView().findViewById<VideoView>(R.id.video).setOnPreparedListener(
                AudioControllerPreparedListener(this, mediaController)
            )
            // start() may be called before the video is prepared; VideoView then begins playback
            // once preparation finishes.
            requireView().findViewById<VideoView>(R.id.video).start()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The root is not attached here because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_local_storage_media, container, false)
    }
}
