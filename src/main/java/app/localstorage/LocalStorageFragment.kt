/*
 * Shows a tabbed pager for picking local images and videos for a note, and copies the picked media
 * into the note's picture and video folders when the fragment is left. onStart wires everything up
 * again on each start: it fetches view models scoped to the activity, sets a fresh pager adapter,
 * attaches one page listener and one tab listener that keep pager and tabs in step, restores the
 * saved tab and observes the note background through LocalStorageThemeApplier. onResume hands the
 * note view model the background for the stored mode. onPause saves that background's name and,
 * only when the fragment is being removed, commits the pick through addSelectedMedia.
 */
package app.localstorage

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.adapters.GalleryPagerAdapter
import app.backup.PreferencesHelper
import app.constants3.StringConstants
import app.dialog.PromotionClickListener
import app.diary.model.PictureViewModel
import com.lannero.diary.activity.MainActivity
import com.google.android.material.tabs.TabLayout
import editor.NoteViewModel
import journal.notebook.memoir.write.diary.R
import java.io.File
import java.io.FileOutputStream

class LocalStorageFragment : Fragment() {
    companion object {
        const val UNSET = 0
    }

    /**
     * Created anew in every onStart; onResume reads selectedMode from it.
     */
    lateinit var preferencesHelper: PreferencesHelper
    /**
     * Both view models come from the activity's ViewModelProvider, so they outlive this fragment
     * and are shared with other fragments of the same activity. The listeners and the theme
     * applier reach them through this fragment, so none of them may run before onStart has set
     * them.
     */
    lateinit var noteVM: NoteViewModel
    lateinit var localStorageVM: LocalStorageViewModel
    /**
     * Each listener is kept so the next onStart can detach the one it added before; without that,
     * every restart would stack another listener on the pager or the tabs.
     */
    private var pageChangeListener: LocalStoragePageChangeListener? = null
    private var tabSelectedListener: LocalStorageTabSelectedListener? = null

    /**
     * The launcher is registered at construction, before the fragment is created, as the result
     * API requires. It asks for the media permissions together; its result is ignored.
     */
    @JvmField
    val activityResultLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_local_storage, container, false)
        return view
    }

    override fun onStart() {
        super.onStart()

        preferencesHelper = PreferencesHelper(requireContext())

        noteVM = ViewModelProvider(requireActivity())[NoteViewModel::class.java]
        localStorageVM =
            ViewModelProvider(requireActivity())[LocalStorageViewModel::class.java]
        localStorageVM.savedPictureCount = ViewModelProvider(requireActivity())[PictureViewModel::class.java].pendingCount

        setupLocalStorageViews()

        val pager = requireView().findViewById<ViewPager>(R.id.localStorageViewPager)
        pageChangeListener?.let { pager.removeOnPageChangeListener(it) }
        pageChangeListener = LocalStoragePageChangeListener(this).also { pager.addOnPageChangeListener(it) }

        val tabs = requireView().findViewById<TabLayout>(R.id.localStorageTabLayout)
        tabSelectedListener?.let { tabs.removeOnTabSelectedListener(it) }
        tabSelectedListener = LocalStorageTabSelectedListener(this).also { tabs.addOnTabSelectedListener(it) }

        // Restores the tab last stored by the page listener. Selecting it fires the tab listener,
        // which moves the pager. Selecting the tab that is already current counts as a reselect,
        // which both listeners ignore, so tabs and pager don't bounce back and forth.
        requireView().findViewById<TabLayout>(R.id.localStorageTabLayout).selectTab(
            requireView().findViewById<TabLayout>(R.id.localStorageTabLayout)
                .getTabAt(localStorageVM.selectedTabIndex), true
        )

        // Earlier observers on the view lifecycle are dropped first so repeated starts don't stack
        // appliers. A new observer is sent the current value at once, if there is one.
        noteVM.noteBackgroundLiveData.removeObservers(viewLifecycleOwner)
        noteVM.noteBackgroundLiveData.observe(viewLifecycleOwner, LocalStorageThemeApplier(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        val helper = noteVM.noteBackgroundHelper
        // Looks up the background for the stored mode and hands it to the note view model on every
        // resume.
        noteVM.setNoteBackground(helper.findBackground(preferencesHelper.selectedMode))
    }

    override fun onPause() {
        // The !! throws if the live data holds no value at pause time.
        val backgroundName = noteVM.noteBackgroundLiveData.value!!.name
        noteVM.saveLastEditBackgroundName(backgroundName)
        // Leaving the picker (Back) ends the picking: the picked media join the note.
        if (isRemoving) addSelectedMedia()
        super.onPause()
    }

    /**
     * Copies each picked image into the app's Pictures folder and each video into Movies, adds
     * them to the note's unsaved pictures and stores that for the editor, then clears the pick.
     */
    fun addSelectedMedia() {
        val pictureVM = ViewModelProvider(requireActivity())[PictureViewModel::class.java]
        for (media in localStorageVM.selectedMedia.value.orEmpty()) {
            // Images keep their display name. Videos get ".mp4" appended unless the name already
            // ends in "mp4": "clip.mov" becomes "clip.mov.mp4", while "trip.mp4" stays as it is.
            val name = if (media.isImage || media.displayName.endsWith("mp4")) media.displayName else media.displayName + ".mp4"
            val file = File(if (media.isImage) pictureVM.picturesDir else pictureVM.videosDir, name)
            // A null stream skips the item, so no file is written and no name is added.
            // FileOutputStream truncates an existing file of the same name, and use closes both
            // streams even when the copy fails.
            requireContext().contentResolver.openInputStream(media.contentUri)?.use { input ->
                FileOutputStream(file).use { input.copyTo(it) }
                pictureVM.addUnsavedPicture(name)
            }
        }
        // Runs even when nothing was picked or every item was skipped.
        pictureVM.saveLastEdit()
        localStorageVM.selectedImageIds.clear()
        localStorageVM.selectedVideoIds.clear()
        // A new empty list replaces the old one. Setting a LiveData value this way must happen on
        // the main thread.
        localStorageVM.selectedMedia.value = ArrayList()
    }

    // On Android 14+, shows the manage-photos option when the checked permission is granted
    // but neither image nor video access is
    fun setupLocalStorageViews() {
        // A new adapter on every call rebuilds the pager's pages.
        requireView().findViewById<ViewPager>(R.id.localStorageViewPager).adapter =
            GalleryPagerAdapter()
        // Hidden first, so the option shows only if the checks below pass again on this start.
        requireView().findViewById<LinearLayout>(R.id.managePhotosLayout).visibility = View.GONE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // The fragment must be hosted by MainActivity; any other host makes this cast throw.
            val activity = context as MainActivity
            if (ContextCompat.checkSelfPermission(
                    activity,
                    StringConstants.managePhotosPermission
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                if (ContextCompat.checkSelfPermission(
                        activity, Manifest.permission.READ_MEDIA_IMAGES
                    ) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(
                        activity, Manifest.permission.READ_MEDIA_VIDEO
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    requireView().findViewById<LinearLayout>(R.id.managePhotosLayout).visibility =
                        View.VISIBLE

                    requireView().findViewById<LinearLayout>(R.id.managePhotosLayout)
                        .setOnClickListener(
                            PromotionClickListener(
                                2,
                                this
                            )
                        )
                }
            }
        }
    }
}
