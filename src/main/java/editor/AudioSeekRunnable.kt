/*
 * Keeps one audio attachment's seek bar and time label in step with its player. Each run updates
 * both from the player at index position in the fragment's audio view model and then queues itself
 * again on the handler. The chain ends by itself once the list no longer reaches that index.
 */
package editor

import android.os.Handler
import android.widget.SeekBar
import android.widget.TextView
import app.util.RegexUtil

class AudioSeekRunnable(
    private val fragment: NoteFragment,
    private val position: Int,
    private val seekBar: SeekBar,
    private val textView: TextView,
    private val handler: Handler
) : Runnable {
    override fun run() {
        // The size check stops the chain: if the list has fewer than position + 1 players, this
        // run updates nothing and schedules no next run.
        if (fragment.audioVM.mediaPlayers.size > position) {
            // Progress is the player position divided by 50 with integer division, so 7,530 gives
            // 150.
            seekBar.progress = fragment.audioVM.mediaPlayers[position].currentPosition / 50

            val currentDurationPosition = fragment.audioVM.mediaPlayers[position].currentPosition.toLong()
            textView.text = RegexUtil.formatDuration(
                RegexUtil.durationPattern(
                    fragment.audioVM.mediaPlayers[position].duration
                ), currentDurationPosition
            )
            // Reposting this same instance 500 ms later keeps the updates going.
            handler.postDelayed(this, 500)
        }
    }
}
