/*
 * Stores a tapped mood on the dialog, pushes it into the note's LiveData and closes the dialog.
 */
package app.dialog

import app.adapters.AdDialogHost

class MoodSelectListener(val dialog: MoodChooserDialog) : AdDialogHost.AdRewardCallback {
    override fun onMoodSelected(position: Int) {
        dialog.selectedMood = position
        // Skips the write when the value is unchanged, so lastNotePosition observers aren't
        // notified again.
        if (dialog.noteViewModel.lastNotePosition.value == null || dialog.noteViewModel.lastNotePosition.value!! != dialog.selectedMood) {
            dialog.noteViewModel.lastNotePosition.value = dialog.selectedMood
        }
        dialog.dismiss()
    }
}
