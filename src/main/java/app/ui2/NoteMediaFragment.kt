/*
 * Shows a note's images in a ViewPager2 slider, with a delete button and an observer on the
 * picture view model's loading state. onCreate reads the image path list and start position from
 * the arguments. onStart then binds the activity-scoped view models, builds the adapter through
 * showImages and wires the delete dialog. showImages and NoteMediaPageListener keep the media view
 * model's current position and path in step with the visible page.
 */
package app.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.adapters.MediaAdapter
import app.dialog.DeletePhotoDialog
import app.diary.model.PictureViewModel
import app.media.NoteMediaViewModel
import editor.NoteViewModel
import editor.ValueObserver
import journal.notebook.memoir.write.diary.R
import java.util.LinkedHashMap

class NoteMediaFragment : Fragment() {
    lateinit var mediaVM: NoteMediaViewModel
    lateinit var pictureVM: PictureViewModel
    lateinit var noteVM: NoteViewModel
    lateinit var fragmentHelper: androidx.lifecycle.s
    /**
     * Set in onCreate from the "images" argument; stays null when that argument is absent.
     */
    var imagePaths: ArrayList<String>? = null
    private var lifecycleRegistry: LifecycleRegistry? = null
    private var selectedPosition = DEFAULT_INDEX
    private var pageCallback: ViewPager2.OnPageChangeCallback? = null
    lateinit var mediaSlider: ViewPager2
    override fun onStart() {
        super.onStart()
        // The slider is looked up in the activity's layout, not in this fragment's view.
        if (activity != null) mediaSlider =
            activity!!.findViewById(R.id.mediaSlider)

        lifecycleRegistry = LifecycleRegistry(requireActivity())
        fragmentHelper = androidx.lifecycle.s(requireActivity())
        // These are activity-scoped view models, shared with anything else that requests them from
        // the same activity.
        mediaVM = ViewModelProvider(requireActivity()).get(
            NoteMediaViewModel::class.java
        )
        pictureVM = ViewModelProvider(requireActivity()).get(
            PictureViewModel::class.java
        )
        noteVM = ViewModelProvider(requireActivity()).get(
            NoteViewModel::class.java
        )

        // Throws if no "images" argument was given. onStart runs on every start, so each start
        // sets a new adapter and replaces the page callback.
        showImages(selectedPosition, imagePaths!!)
        requireView().findViewById<View>(R.id.deletePhoto).setOnClickListener {
            DeletePhotoDialog().show(parentFragmentManager, null)
        }

        // Removing earlier observers first keeps a single MediaDeleteObserver attached across
        // repeated starts.
        pictureVM.loadingLiveData.removeObservers(viewLifecycleOwner)
        pictureVM.loadingLiveData.observe(
            viewLifecycleOwner,
            ValueObserver(
                MediaDeleteObserver(
                    this
                ), 1
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bundle = arguments
        if (bundle != null) {
            imagePaths = bundle.getStringArrayList("images")
            // A missing selectedPosition reads as 0.
            selectedPosition = bundle.getInt("selectedPosition")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(
            R.layout.fragment_note_media,
            container,
            false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onResume() {
        super.onResume()
        pictureVM.restoreLastEdit()
    }

    override fun onPause() {
        super.onPause()
        // Pausing clears the loading flag, saves the last edit and then resets the picture view
        // model; onResume restores the saved edit.
        pictureVM.loadingLiveData.value = false
        pictureVM.saveLastEdit()
        pictureVM.resetAll()
    }

    fun showImages(position: Int, list: ArrayList<String>) {
        mediaVM.imageCount = list.size
        val adapter = MediaAdapter(list)
        mediaSlider.setAdapter(adapter)
        mediaSlider.setCurrentItem(position, false)
        mediaVM.currentPosition.value = position
        // position must index the list: 3 images allow 0 to 2, and an empty list always throws
        // here.
        mediaVM.currentPath = list[position]

        val pageListener = NoteMediaPageListener(this, list, adapter)
        // The previous callback is unregistered so that a second call does not report each page
        // change twice.
        pageCallback?.let { mediaSlider.unregisterOnPageChangeCallback(it) }
        pageCallback = pageListener
        mediaSlider.registerOnPageChangeCallback(pageListener)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    private val viewCache: MutableMap<Int, View?> =
        LinkedHashMap()

}
