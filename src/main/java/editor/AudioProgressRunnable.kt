/*
 * Keeps one audio attachment's seek bar and time label in step with its player while it plays.
 * Each run reads the player at index position from the fragment's audio view model and then
 * reposts itself through the handler, so one post starts a loop that ends only once that index is
 * out of range.
 */
package editor

import android.os.Handler
import android.widget.SeekBar
import android.widget.TextView
import app.util.RegexUtil

/**
 * The fragment supplies the list of players, position picks one from it, and the handler carries
 * the repeat posts.
 */
class AudioProgressRunnable(
    private val fragment: NoteFragment,
    private val position: Int,
    private val seekBar: SeekBar,
    private val textView: TextView,
    private val handler: Handler
) : Runnable {
    override fun run() {
        // The bounds check ends the loop: once the list is shorter than position + 1, nothing is
        // updated and no further post is made.
        if (fragment.audioVM.mediaPlayers.size > position) {
            // The player position is divided by 50 to get seek bar units, so 12,000 becomes
            // progress 240.
            seekBar.progress = fragment.audioVM.mediaPlayers[position].currentPosition / 50

            val currentDurationPosition = fragment.audioVM.mediaPlayers[position].currentPosition.toLong()
            textView.text = RegexUtil.formatDuration(
                RegexUtil.durationPattern(
                    fragment.audioVM.mediaPlayers[position].duration
                ), currentDurationPosition
            )
            // Each tick queues the next one 500 ms later.
            handler.postDelayed(this, 500)
        }
    }
}
