/*
 * Reacts to checkbox toggles in the audio list by updating the selection state held in the
 * fragment's `chooseAudioVM`. Checking an item records its index, swaps in a new `MediaPlayer` and
 * starts preparing that file asynchronously. It also adds the item to the playlist. Unchecking
 * removes the index and the item, and stops the player only when that item was the last one
 * checked.
 */
package app.audio

import android.media.MediaPlayer
import android.net.Uri
import app.adapters.AudioListAdapter
import app.diary.model.AudioItem

class AudioSelectionListener(
    val fragment: ChooseAudioFragment,
    val audioItems: ArrayList<AudioItem>
) : AudioListAdapter.OnAudioCheckedListener {

    override fun onCheckedChanged(position: Int, isChecked: Boolean) {
        // On this `ArrayList<Int>`, `remove(position)` removes the value equal to `position`, not
        // the entry at that index.
        if (isChecked) fragment.chooseAudioVM.selectedIndices.add(position)
        else fragment.chooseAudioVM.selectedIndices.remove(position)

        if (isChecked) {
            // The old player is released before it is replaced, because a released `MediaPlayer`
            // cannot be reused.
            with(fragment.chooseAudioVM.mediaPlayer) {
                stop()
                release()
                setOnPreparedListener(null)
            }
            fragment.chooseAudioVM.mediaPlayer = MediaPlayer()
            val mediaPlayer = fragment.chooseAudioVM.mediaPlayer
            // resolve the content uri to a file path when the provider exposes one
            val context = fragment.requireContext()
            val uri = Uri.parse(audioItems[position].contentUri)
            val cursor = context.contentResolver.query(uri, null, null, null, null)
            val path = if (cursor == null) {
                uri.path
            } else {
                val idx = cursor.getColumnIndex("_data")
                // Falls back to the uri's own path when the cursor has no rows or no `_data`
                // column.
                val dataPath = if (cursor.moveToFirst() && idx >= 0) cursor.getString(idx) else uri.path
                cursor.close()
                dataPath
            }
            mediaPlayer.setDataSource(path)
            fragment.chooseAudioVM.mediaPlayer.setOnPreparedListener(AudioPreparedListener())
            fragment.chooseAudioVM.mediaPlayer.prepareAsync()

            fragment.chooseAudioVM.selectedPosition = position
            fragment.chooseAudioVM.playlist.add(audioItems[position])
        } else {
            // `selectedPosition` is not reset here, so it still names this item after it is
            // unchecked.
            if (fragment.chooseAudioVM.selectedPosition == position) {
                fragment.chooseAudioVM.mediaPlayer.stop()
            }
            fragment.chooseAudioVM.playlist.remove(audioItems[position])
        }
    }
}
