package app.audio

import android.media.MediaPlayer

/**
 * Starts the preview of a ticked audio file as soon as its player is prepared.
 */
class AudioPreparedListener : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer) {
        mp.start()
    }
}
