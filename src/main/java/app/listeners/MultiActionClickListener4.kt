/*
 * Handles clicks for several screens, with action choosing the branch and target cast to that
 * branch's type. Branch 0 opens the FAQ link, branch 2 closes a dialog, branch 3 gates voice
 * recording behind pro, and any other value opens the language dialog. Branch 1 does most of the
 * work. It either deletes a stored note or deletes the unsaved draft's audio and picture files.
 * Both paths then remove the highlighter views, reset editing state, flag the list for reload and
 * navigate to the note list.
 */
package app.listeners

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.lannero.diary.activity.MainActivity
import com.lannero.diary.activity.ProUpgradeActivity
import com.google.firebase.analytics.FirebaseAnalytics
import app.dialog.DeleteNoteDialog
import app.dialog.LanguageDialogFragment
import app.dialog.SuggestionsDialog
import app.pro.BillingManager
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui2.NoteListFragment
import app.ui2.OtherOptionsFragment
import editor.NoteDeleteAction
import editor.NoteFragment
import editor.RichTextToolbar
import app.util.LiveDataUtils
import java.io.File
import journal.notebook.memoir.write.diary.R

class MultiActionClickListener4(
    val action: Int,
    val target: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            // ProUpgradeActivity
            0 -> {
                val activity = target as ProUpgradeActivity
                try {
                    // If no app can handle ACTION_VIEW, startActivity throws
                    // ActivityNotFoundException, which is turned into a short toast. Other
                    // exceptions are not caught here.
                    val point = Uri.parse(activity.getString(R.string.faq_link))
                    activity.startActivity(Intent(Intent.ACTION_VIEW, point))
                } catch (ex: ActivityNotFoundException) {
                    val message = activity.getString(R.string.unable_to_open_browser)
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                }
            }
            // DeleteNoteDialog
            1 -> {
                val deleteDialog = target as DeleteNoteDialog
                // The dialog's tag carries the note id as a decimal string. A null tag throws at
                // !!, and a non-numeric tag throws NumberFormatException.
                val tIntValue = deleteDialog.tag!!.toLong()
                with(deleteDialog.noteVM) {
                    // A non-null result takes the stored-note path. A null result is handled as an
                    // unsaved draft, whose pending files are deleted instead.
                    val det = noteRepository.dao.getNoteById(tIntValue)
                    if (det != null) {
                        // excludedNote and selectedBackground are set before the launch. The
                        // NoteDeleteAction block then runs on Dispatchers.IO, while the calls
                        // below continue straight away without waiting for it.
                        excludedNote = det
                        selectedBackground = noteBackgroundLiveData.value

                        // Launch on the IO dispatcher
                        viewModelScope.launch(Dispatchers.IO, block = NoteDeleteAction(this, det))

                        deleteNoteBackground(det.id)
                        deleteNoteTextColor(det.id)
                        isLoadingPictures.value = true
                        loadNoteDetails(det.id)
                    } else {
                        for (fileURL in deleteDialog.formatVM.unsavedAudios.value!!) {
                            val context = deleteDialog.requireContext()
                            val uri = Uri.parse(fileURL)
                            // When the resolver returns no cursor, the URI's own path is used, as
                            // for a file URI. Otherwise the _data column of the first row gives
                            // the file path.
                            val cursor = context.contentResolver.query(uri, null, null, null, null)
                            val path: String?
                            if (cursor == null) {
                                path = uri.path
                            } else {
                                cursor.moveToFirst()
                                path = cursor.getString(cursor.getColumnIndex("_data"))
                                cursor.close()
                            }
                            val file = File(path)
                            if (file.exists()) file.delete()
                        }
                        // The list is reset only after the loop has finished reading it, so every
                        // listed file is visited before the list is cleared.
                        deleteDialog.formatVM.resetLists()
                        for (fileURL in deleteDialog.pictureVM.unsavedPictures.value!!) {
                            val context = deleteDialog.requireContext()
                            val uri = Uri.parse(fileURL)
                            val cursor = context.contentResolver.query(uri, null, null, null, null)
                            val path: String?
                            if (cursor == null) {
                                path = uri.path
                            } else {
                                cursor.moveToFirst()
                                path = cursor.getString(cursor.getColumnIndex("_data"))
                                cursor.close()
                            }
                            val file = File(path)
                            if (file.exists()) file.delete()
                        }
                        deleteDialog.pictureVM.resetAll()
                        resetNoteBackground()
                        textColor = "none"
                        LiveDataUtils.resetList(tagsLiveData)
                        // After the picture, background, text color and tag state is reset,
                        // details are loaded for id 0L.
                        loadNoteDetails(0L)
                    }
                }
                // Remove the sticker views from the root layout
                for (view2 in deleteDialog.adVM.highlighterViews) {
                    ((deleteDialog.requireContext() as MainActivity).findCachedViewById(R.id.root_layout) as CoordinatorLayout).removeView(view2)
                }
                // Both branches continue here: the highlighter views have been removed from the
                // root layout, and the last edit is reset before the list is reloaded and the
                // dialog closed.
                deleteDialog.adVM.resetLastEdit()
                deleteDialog.noteListVM.reloadNotes.value = true
                deleteDialog.dismiss()
                // Go to NoteList
                deleteDialog.fragmentHelper.f(NoteListFragment::class.java, null)
            }
            // SuggestionsDialog
            2 -> {
                val suggestionsDialog = target as SuggestionsDialog
                suggestionsDialog.dismiss()
            }
            // RichTextToolbar
            3 -> {
                val toolbar = target as RichTextToolbar
                // The event is logged before the pro check, so it is recorded even when the click
                // ends on the upgrade screen.
                FirebaseAnalytics.getInstance(toolbar.richEditor.context as MainActivity).logEvent("add_voice_clicked", null)

                if (!BillingManager.hasAnyPro(toolbar.richEditor.context)) {
                    // Without pro, a new recording is allowed only while saved plus unsaved
                    // recordings total 0. For example, 0 saved and 0 unsaved opens the audio
                    // popup, but 1 saved and 0 unsaved launches the upgrade screen with
                    // "voice_recording_limit" and 7.
                    val unsavedCount = toolbar.textStyleViewModel.unsavedAudios.value!!.size
                    // Without pro only one recording is allowed
                    if (toolbar.textStyleViewModel.savedAudios.value!!.size + unsavedCount >= 1) {
                        BaseProActivity.launchProUpgrade(
                            toolbar.richEditor.context as MainActivity,
                            "voice_recording_limit",
                            7
                        )
                    } else {
                        (toolbar.navigator.a() as NoteFragment).showAudioPopup(toolbar.textStyleViewModel)
                    }
                } else {
                    (toolbar.navigator.a() as NoteFragment).showAudioPopup(toolbar.textStyleViewModel)
                }
                // This runs after either outcome, closing toolbar popups whether the audio popup
                // or the upgrade screen was opened.
                toolbar.dismissAllPopups()
            }
            // OtherOptionsFragment
            else -> {
                val optionsFragment = target as OtherOptionsFragment
                // The dialog goes on the activity's fragment manager, not the fragment's child
                // manager, with a null tag.
                LanguageDialogFragment().show(optionsFragment.requireActivity().supportFragmentManager, null)
            }
        }
    }
}
