/*
 * Shows a chooser of backup destinations. onCreateView inflates the layout; onActivityCreated then
 * shows any stored Dropbox and Drive account emails as subtitles and attaches a click listener to
 * each of the four option rows. The view getters call requireView, so they work only between
 * onCreateView and onDestroyView. onResume finishes a pending Dropbox sign-in through the
 * activity-scoped BackupViewModel, so it relies on onActivityCreated having set that field first.
 */
package app.backup2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.s
import app.adapters.SwitchClickListener
import app.backup.PreferencesHelper
import app.backup.DataBackup
import app.diary.model.AudioViewModel
import app.diary.model.BackupViewModel
import app.diary.model.PictureViewModel
import app.dialog.PromotionClickListener
import app.dialog.PromotionDismissListener
import app.listeners.CardClickListener2
import editor.NoteViewModel
import journal.notebook.memoir.write.diary.R
import android.widget.LinearLayout
import android.widget.TextView

class BackupChooserFragment : Fragment() {

    companion object {
        const val initialValue = 0
    }

    /**
     * Set in onActivityCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var preferencesHelper: PreferencesHelper

    lateinit var storageViewModel: s
    /**
     * Obtained from the activity's ViewModelProvider, so it outlives this fragment's view and is
     * shared with other fragments of the same activity.
     */
    lateinit var backupViewModel: BackupViewModel

    // The chooser's views, looked up in the inflated layout by id.
    private val dropbox_subtitle: TextView get() = requireView().findViewById(R.id.dropbox_subtitle)
    private val drive_subtitle: TextView get() = requireView().findViewById(R.id.drive_subtitle)
    private val drive: LinearLayout get() = requireView().findViewById(R.id.drive)
    private val internalStorage: LinearLayout get() = requireView().findViewById(R.id.internalStorage)
    private val exportForIOS: LinearLayout get() = requireView().findViewById(R.id.exportForIOS)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        preferencesHelper = PreferencesHelper(requireContext())
        val dataBackup = DataBackup(requireContext())
        storageViewModel = s(requireActivity())
        backupViewModel = ViewModelProvider(requireActivity()).get(BackupViewModel::class.java)
        val noteViewModel = ViewModelProvider(requireActivity()).get(NoteViewModel::class.java)
        val pictureViewModel = ViewModelProvider(requireActivity()).get(PictureViewModel::class.java)
        val audioViewModel = ViewModelProvider(requireActivity()).get(AudioViewModel::class.java)

        // An empty string means no account is stored, and the subtitle from the layout stays as it
        // is.
        if (preferencesHelper.getDropboxMail() != "") {
            dropbox_subtitle.setText(preferencesHelper.getDropboxMail())
        }

         if(preferencesHelper.getDriveMail() != "")
         {
        drive_subtitle.setText(preferencesHelper.getDriveMail())
         }

        // Unlike the other rows, the Dropbox row is looked up inline rather than through a getter.
        requireView().findViewById<LinearLayout>(R.id.dropbox).setOnClickListener(CardClickListener2(2, this))


        drive.setOnClickListener(PromotionClickListener(1, this))


        internalStorage.setOnClickListener(SwitchClickListener(2, this))


        exportForIOS.setOnClickListener(PromotionDismissListener(1, this))

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_backup_chooser, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }


    override fun onResume() {
        super.onResume()
        // Finish a pending Dropbox sign-in while no token has been stored yet
        if (backupViewModel.dropboxHelper.pending) {

            if (backupViewModel.dropboxHelper.preferences.getDropboxToken() == "") {
                backupViewModel.dropboxHelper.handleDropboxResult()
                // Clearing the flag keeps later resumes from handling the same result twice; if a
                // token is already stored, the flag stays set.
                backupViewModel.dropboxHelper.pending = false
            }

        }


    }
}
