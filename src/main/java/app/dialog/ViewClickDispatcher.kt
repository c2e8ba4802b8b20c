/*
 * Routes button clicks for several screens through one listener class, using the integer kind to
 * choose which owner type to cast to and which action to run. Kind 0 dismisses a
 * RestoreBackupDialog, and kind 1 switches a DrawingFragment to the highlighter pen. Kind 2
 * toggles a RichTextToolbar's sticker popup. Kind 3 clears the stored last-edit note state held in
 * preferences and in NoteListFragment's view models, then passes NoteFragment and a bundle to
 * fragmentHelper.f.
 */
package app.dialog

import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.drawing.DrawingFragment
import app.drawing.PenType
import editor.NoteFragment
import editor.RichTextToolbar
import java.util.Calendar
import journal.notebook.memoir.write.diary.R
import le.oPFD.kAGUyKeWtsqXf
import app.util.LiveDataUtils
import app.ui2.NoteListFragment
import app.util.PreferenceUtils

// The kind selects which owner the click is meant for and what it does
class ViewClickDispatcher(val kind: Int, val owner: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        // Each kind casts owner to a fixed type, so pairing a kind with another owner type throws
        // ClassCastException on click. Any kind other than 0–3 does nothing.
        when (kind) {
            0 -> {
                val dialog = owner as RestoreBackupDialog
                dialog.dismiss()
            }
            1 -> {
                val drawingFragment = owner as DrawingFragment
                drawingFragment.selectPenType(PenType.HIGHLIGHTER)
            }
            2 -> {
                val formatPanel = owner as RichTextToolbar
                // Acts as a toggle: a click while the popup is showing only dismisses it.
                if (formatPanel.isStickerPopupShowing()) {
                    formatPanel.stickerPopupWindow.dismiss()
                } else {
                    // The indicator flag is written only once, but the new-asset layout is hidden
                    // on every opening.
                    if (!formatPanel.settings.prefs.getBoolean("isNewStickersIndicatorShown", false)) {
                        PreferenceUtils.putBoolean(formatPanel.settings.prefs, "isNewStickersIndicatorShown", true)
                    }
                    val mNewAssetLayout = formatPanel.textFormattingLayout.findViewById<View>(R.id.stickerNewAssetLayout)
                    mNewAssetLayout.setVisibility(View.GONE)

                    val editorText = formatPanel.richEditor
                    // The editor is focused and the soft keyboard requested before the popup is
                    // shown; "input_method" is the value of Context.INPUT_METHOD_SERVICE, and flag
                    // 0 asks for no special show behaviour.
                    if (!editorText.hasFocus()) {
                        editorText.focusEditor()
                    }
                    val imm = editorText.context.getSystemService("input_method") as InputMethodManager
                    imm.showSoftInput(editorText, 0)
                    editorText.requestFocus()
                    formatPanel.showStickerPopup()
                }
            }
            3 -> {
                val noteListFragment = owner as NoteListFragment
                val bundle = Bundle()
                bundle.putLong("noteId", -1L)
                // Blanks the stored last-edit title and text, then sets the stored mood to -1 and
                // the stored date to the current time.
                PreferenceUtils.putString(noteListFragment.preferencesHelper.prefs, "titleForLastNoteFragment", "")
                PreferenceUtils.putString(noteListFragment.preferencesHelper.prefs, "textForNoteFragment", "")
                PreferenceUtils.putInt(noteListFragment.preferencesHelper.prefs, "moodForLastEditNote", -1)
                noteListFragment.preferencesHelper.setStoredDate(Calendar.getInstance())

                LiveDataUtils.resetList(noteListFragment.noteVM.tagsLiveData)
                noteListFragment.noteVM.saveLastEditTags()
                noteListFragment.noteVM.resetEditState()
                PreferenceUtils.putInt(noteListFragment.preferencesHelper.prefs, kAGUyKeWtsqXf.ufmbwEQvFCk, 0)
                // Index 0 is taken from backgrounds, so an empty list throws
                // IndexOutOfBoundsException; the stored background group position is likewise set
                // to 0 further down.
                noteListFragment.noteVM.setNoteBackground(noteListFragment.noteVM.noteBackgroundHelper.backgrounds[0])
                // The text colour "none" is written to both the view model and its preferences so
                // the two agree.
                noteListFragment.noteVM.textColor = "none"
                noteListFragment.noteVM.preferences.setLastEditNoteTextColor("none")

                noteListFragment.pictureVM.pendingCount = 0
                noteListFragment.noteListVM.emptyStateVisible.value = false
                // rewardedAvailable is only ever set to true here; when canShowInterstitial() is
                // false it keeps its previous value.
                if (noteListFragment.purchaseViewModel.canShowInterstitial()) {
                    noteListFragment.purchaseViewModel.rewardedAvailable.value = true
                }
                noteListFragment.preferencesHelper.setLastSelectedNoteBackgroundGroupPosition(0)
                // Runs after every reset above, with a bundle whose noteId is -1.
                noteListFragment.fragmentHelper.f(NoteFragment::class.java, bundle)
            }
        }
    }
}
