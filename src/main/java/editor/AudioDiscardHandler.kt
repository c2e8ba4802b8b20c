/*
 * On a true confirmation, clears the current recording state and then reopens a fresh audio popup;
 * on false nothing happens.
 */
package editor

class AudioDiscardHandler(
    val fragment: NoteFragment
) : (Boolean) -> Unit {
    override fun invoke(confirmed: Boolean) {
        if (confirmed) {
            fragment.audioVM.audioOverlayPopup.dismiss()
            try {
                // Any exception from releasing the recorder is swallowed, so the timer reset below
                // still runs.
                fragment.audioVM.releaseRecorder()
            } catch (_: Exception) {}
            fragment.audioVM.startTime = 0L
            fragment.audioVM.elapsedTime = 0L
            fragment.audioVM.timerHandler.removeCallbacksAndMessages(null)
            fragment.showAudioPopup(fragment.audioVM)
        }
    }
}
