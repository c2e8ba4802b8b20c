/*
 * Shows the device's audio files from MediaStore, newest first, lets the user check items, and
 * copies the checked ones into the audio directory when the screen is left. `onStart` resolves the
 * three activity-scoped view models and fills the list. It also observes the note background.
 * `onResume` and `onPause` then use those view models, so they rely on `onStart` having run first.
 * `AudioSelectionListener` writes the selection into `chooseAudioVM`, and `addChosenAudios` reads
 * it back.
 */
package app.audio

import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.adapters.AudioListAdapter
import app.backup.PreferencesHelper
import app.diary.model.AudioItem
import app.diary.model.AudioViewModel
import com.lannero.diary.activity.MainActivity
import editor.NoteViewModel
import journal.notebook.memoir.write.diary.R
import java.io.File
import java.io.FileOutputStream
import app.common.ViewModelLookup
import java.util.ArrayList

class ChooseAudioFragment : Fragment() {
    /**
     * These four are set in `onStart`, and `onResume`/`onPause` read them, so they must not run
     * before `onStart`.
     */
    lateinit var audioVM: AudioViewModel
    lateinit var noteVM: NoteViewModel
    lateinit var chooseAudioVM: ChooseAudioViewModel
    lateinit var preferencesHelper: PreferencesHelper

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_choose_audio, container, false)

    override fun onStart() {
        super.onStart()
        // `onResume` reads the selected mode from this helper.
        preferencesHelper = PreferencesHelper(requireContext())
        // When activity is null the lateinit view models stay unset, and their first use throws
        // UninitializedPropertyAccessException.
        activity?.let {
            audioVM = ViewModelLookup.get(
                it,
                AudioViewModel::class.java
            )
            chooseAudioVM = ViewModelLookup.get(
                it,
                ChooseAudioViewModel::class.java
            )
            noteVM = ViewModelLookup.get(
                it,
                NoteViewModel::class.java
            )
        }
        // `readAudioItems` calls `getColumnIndexOrThrow` for each column it reads, so every column
        // it needs must be listed here or it throws `IllegalArgumentException`.
        val projection = arrayOf(
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.SIZE
        )
        // Sorting by `DATE_ADDED` descending puts the newest files first.
        val c = requireActivity().application?.contentResolver?.query(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            projection,
            null,
            null,
            MediaStore.Audio.Media.DATE_ADDED + " DESC"
        )
        // the cursor is closed once the audio items are read
        val audios: ArrayList<AudioItem> = c.use { cursor ->
            cursor?.let { ChooseAudioViewModel.readAudioItems(it) }!!
        }
        // The same `audios` list goes to the adapter and the listener, so a position in the list
        // indexes the same item in both.
        requireView().findViewById<RecyclerView>(R.id.chooseAudioRecycler).apply {
            adapter = AudioListAdapter(audios, AudioSelectionListener(this@ChooseAudioFragment, audios))
        }

        // Removing earlier observers first keeps a repeated `onStart` from stacking duplicate
        // observers.
        noteVM.noteBackgroundLiveData.removeObservers(viewLifecycleOwner)
        noteVM.noteBackgroundLiveData.observe(viewLifecycleOwner, {
            val mainActivity = requireActivity() as MainActivity
            val noteFragmentBackground = mainActivity.findViewById<ImageView>(R.id.noteFragmentBackground)
            // With no background, the activity's background image is hidden and the navigation bar
            // colour is left unchanged.
            if (noteVM.hasBackground()) {
                noteFragmentBackground.visibility = View.VISIBLE
                noteFragmentBackground.setImageResource(it.backgroundImageRes)
                (requireActivity() as MainActivity).window.navigationBarColor = it.navigationBarColor
            } else {
                noteFragmentBackground.visibility = View.GONE
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        audioVM.restoreLastEditState()
        // onPause() releases the player, and a released MediaPlayer cannot be reused, so a new one is
        // made here.
        chooseAudioVM.mediaPlayer.release()
        chooseAudioVM.mediaPlayer = MediaPlayer()

        val noteBackgroundHelper = noteVM.noteBackgroundHelper
        // Setting the background here fires the observer registered in `onStart`.
        noteVM.setNoteBackground(noteBackgroundHelper.findBackground(preferencesHelper.getSelectedMode()))

        super.onResume()
    }

    override fun onPause() {
        chooseAudioVM.mediaPlayer.stop()
        chooseAudioVM.mediaPlayer.release()

        // Leaving the list (Back) ends the choice: each chosen file is copied into Audio/ as a clip.
        if (isRemoving) addChosenAudios()
        // The edit state is saved after any chosen files are added and before `resetLists` runs.
        audioVM.saveLastEditState()
        audioVM.resetLists()

        // Throws `NullPointerException` if the background LiveData holds no value.
        noteVM.saveLastEditBackgroundName(noteVM.noteBackgroundLiveData.value!!.name)
        super.onPause()
    }

    /**
     * The target path is `audioDirectory` joined directly to the title with no separator added.
     * For example, "/x/Audio/" and "a.mp3" give "/x/Audio/a.mp3". A file with the same title is
     * overwritten, and an item whose input stream is null is skipped without being added. Both
     * selection lists are cleared afterwards, whether or not any copy succeeded.
     */
    fun addChosenAudios() {
        for (item in chooseAudioVM.playlist) {
            val file = File(audioVM.audioDirectory + item.title)
            requireContext().contentResolver.openInputStream(Uri.parse(item.contentUri))?.use { input ->
                FileOutputStream(file).use { input.copyTo(it) }
                audioVM.addToList(audioVM.unsavedAudios, file.absolutePath)
            }
        }
        chooseAudioVM.playlist.clear()
        chooseAudioVM.selectedIndices.clear()
    }
}
