/*
 * Shows a two-button dialog from the save-note layout, styled to match the note's background when
 * one is set. onCreateDialog reads from the fragment tag whether the item is a note and fetches
 * preferences and activity-scoped view models into public lateinit fields. It then recolours the
 * text and buttons and hands both buttons to listener objects that receive this dialog. The fields
 * exist only after onCreateDialog runs, and reading any of them earlier throws.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import ads.AdsViewModel
import app.backup.PreferencesHelper
import app.common.ViewModelLookup
import app.diary.model.AchievementsViewModel
import app.diary.model.AudioViewModel
import app.diary.model.BackupViewModel
import app.diary.model.NoteListViewModel
import app.diary.model.PictureViewModel
import app.drawing.DrawingViewModel
import editor.NoteViewModel
import app.listeners.ActionClickListener4
import app.listeners.SaveActionClickListener
import app.viewmodel2.InterstitialViewModel
import app.viewmodel2.StickerViewModel
import journal.notebook.memoir.write.diary.R

class SaveNoteDialog : DialogFragment() {
    /**
     * Set in onCreateDialog, like every lateinit field below; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModelProvider: ViewModelProvider
    lateinit var appPreferences: PreferencesHelper
    lateinit var noteViewModel: NoteViewModel
    lateinit var pictureViewModel: PictureViewModel
    lateinit var audioViewModel: AudioViewModel
    lateinit var noteListViewModel: NoteListViewModel
    lateinit var achievementsViewModel: AchievementsViewModel
    lateinit var backupViewModel: BackupViewModel
    lateinit var interstitialViewModel: InterstitialViewModel
    lateinit var adsViewModel: AdsViewModel
    lateinit var stickerViewModel: StickerViewModel
    lateinit var drawingViewModel: DrawingViewModel
    lateinit var dialogView: View
    /**
     * Defaults to true; a tag of "note" keeps it true, any other non-null tag sets it false, and a
     * null tag leaves the current value.
     */
    @JvmField var isNoteType: Boolean = true
    val viewCache = mutableMapOf<Int, View>()

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialogView = requireActivity().layoutInflater.inflate(R.layout.dialog_save_note, null)
        tag?.let { isNoteType = if (it == "note") {
             true
        } else {
            false
        } }
        // Scoped to the activity, so it returns the same view model instances that the activity
        // and its other fragments share.
        viewModelProvider = ViewModelProvider(requireActivity())
        appPreferences = PreferencesHelper(requireContext())
        // requireActivity() above guarantees that activity is non-null, so every view model field
        // is set here.
        activity?.let {
            noteViewModel = ViewModelLookup.get(it, NoteViewModel::class.java)
            pictureViewModel = ViewModelLookup.get(it, PictureViewModel::class.java)
            audioViewModel = ViewModelLookup.get(it, AudioViewModel::class.java)
            noteListViewModel = ViewModelLookup.get(it, NoteListViewModel::class.java)
            achievementsViewModel = ViewModelLookup.get(it, AchievementsViewModel::class.java)
            backupViewModel = ViewModelLookup.get(it, BackupViewModel::class.java)
            interstitialViewModel = ViewModelLookup.get(it, InterstitialViewModel::class.java)
            adsViewModel = ViewModelLookup.get(it, AdsViewModel::class.java)
            stickerViewModel = ViewModelLookup.get(it, StickerViewModel::class.java)
            drawingViewModel = ViewModelLookup.get(it, DrawingViewModel::class.java)
        }
        // The title and body use the background's textColor while both buttons use its
        // buttonColor; the !! assumes that hasBackground() means noteBackgroundLiveData holds a
        // value.
        if (noteViewModel.hasBackground()) {
            dialogView.setBackgroundResource(noteViewModel.noteBackgroundLiveData.value!!.backgroundRes)
            dialogView.findViewById<TextView>(R.id.title)
                .setTextColor(
                    ResourcesCompat.getColor(
                        requireContext().resources,
                        noteViewModel.noteBackgroundLiveData.value!!.textColor,
                        requireContext().theme
                    )
                )
            dialogView.findViewById<TextView>(R.id.text)
                .setTextColor(
                    ResourcesCompat.getColor(
                        requireContext().resources,
                        noteViewModel.noteBackgroundLiveData.value!!.textColor,
                        requireContext().theme
                    )
                )
            dialogView.findViewById<Button>(R.id.buttonPositive)
                .setTextColor(
                    ResourcesCompat.getColor(
                        requireContext().resources,
                        noteViewModel.noteBackgroundLiveData.value!!.buttonColor,
                        requireContext().theme
                    )
                )
            dialogView.findViewById<Button>(R.id.buttonNegative)
                .setTextColor(
                    ResourcesCompat.getColor(
                        requireContext().resources,
                        noteViewModel.noteBackgroundLiveData.value!!.buttonColor,
                        requireContext().theme
                    )
                )
        }
        // The positive button gets SaveActionClickListener and the negative button gets
        // ActionClickListener4, both with 2, the reverse of BackdoorDialog's button pairing.
        dialogView.findViewById<Button>(R.id.buttonPositive)
            .setOnClickListener(SaveActionClickListener(2, this))
        dialogView.findViewById<Button>(R.id.buttonNegative)
            .setOnClickListener(ActionClickListener4(2, this))
        val customAlertDialogBuilder = AlertDialog.Builder(requireActivity()).setView(dialogView)
        return customAlertDialogBuilder.create()
    }
}
