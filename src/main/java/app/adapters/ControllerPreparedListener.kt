/*
 * Restyles a VideoView's media controller once its video is prepared. It walks the controller's
 * child views by fixed index, clears or darkens their backgrounds, and sets text, padding and
 * seek-bar sizes. It then swaps the volume row's button for a circular icon that gets a
 * VolumeToggleClickListener holding the adapter, the player and the icon. The original button is
 * moved to the front of the progress row. When the adapter's NoteViewModel reports a note
 * background, the seek bar is tinted with that background's accent and text colors.
 */
package app.adapters

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.media.MediaPlayer
import android.view.Gravity
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.backup.LongTimeoutMediaController
import journal.notebook.memoir.write.diary.R

/**
 * Holds the adapter, read for its NoteViewModel and passed on to the click listener, and the
 * controller whose view tree is rearranged.
 */
class ControllerPreparedListener(
    private val mediaAdapter: MediaAdapter,
    private val controller: LongTimeoutMediaController
) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mediaPlayer: MediaPlayer) {

        // The casts assume the controller's first child is a LinearLayout with the volume row at
        // index 0 and the progress row at index 1; any other view tree makes them throw
        // ClassCastException.
        val controllerRoot = controller.getChildAt(0) as LinearLayout
        val volumeRoot = controllerRoot.getChildAt(0)
        val controllerParent = controllerRoot.getChildAt(1) as LinearLayout

        // The outer rows become transparent, so only the progress row keeps the translucent
        // black_30percent strip.
        controllerRoot.setBackgroundColor(ResourcesCompat
            .getColor(controller.resources, android.R.color.transparent, controller.context.theme))
        volumeRoot.setBackgroundColor(ResourcesCompat
            .getColor(controller.resources, android.R.color.transparent, controller.context.theme))
        controllerParent.setBackgroundColor(ResourcesCompat
            .getColor(controller.resources, R.color.black_30percent, controller.context.theme))


        // progress time
        val progressTime = controllerParent.getChildAt(0) as TextView
        // Progress row children are read by index (0 elapsed time, 1 seek bar, 2 duration) before
        // the button is inserted at index 0, so these reads still see the original order.
        val progressTimeLP = progressTime.layoutParams as LinearLayout.LayoutParams
        progressTimeLP.gravity = Gravity.CENTER_VERTICAL
        progressTime.layoutParams = progressTimeLP
        progressTime.typeface = Typeface.DEFAULT
        progressTime.textSize = 15f

        progressTime.setTextColor(ResourcesCompat
            .getColor(controller.resources, R.color.white,
                controller.context.theme))
        progressTime.setPadding(0, 0, 0, 0)

        // full duration
        val fullDuration = controllerParent.getChildAt(2) as TextView
        val fullDurationLP = fullDuration.layoutParams as LinearLayout.LayoutParams
        fullDurationLP.gravity = Gravity.CENTER_VERTICAL
        fullDuration.layoutParams = fullDurationLP
        fullDuration.typeface = Typeface.DEFAULT
        fullDuration.textSize = 15f

        fullDuration.setTextColor(ResourcesCompat
            .getColor(controller.resources, R.color.white, controller.context.theme))
        // The duration gets end padding equal to the seek-bar height dimension, while the elapsed
        // time above has no padding at all.
        fullDuration.setPadding(0, 0, controller
            .resources.getDimensionPixelOffset(R.dimen.audio_controller_seek_bar_height), 0)

        // seekbar
        val seekBar = controllerParent.getChildAt(1) as SeekBar
        with(controller.resources) {
            seekBar.progressDrawable = ResourcesCompat.getDrawable(this,
                R.drawable.seek_bar_video, controller.context.theme)
        }
        val seekBarLP = seekBar.layoutParams as LinearLayout.LayoutParams
        // The seek bar height uses the same dimension as the duration's end padding.
        seekBarLP.height = controller.resources.getDimensionPixelOffset(R.dimen.audio_controller_seek_bar_height)
        seekBar.layoutParams = seekBarLP

        // The button is captured before removeAllViews so it can be reinserted into the progress
        // row afterwards.
        val audioToggle = (volumeRoot as LinearLayout).getChildAt(2) as ImageButton
        val replacement = ImageView(controller.context)
        replacement.setImageResource(R.drawable.ic_volume_on_outlined)

        // Clearing the row detaches the button from its parent; without this, adding it to the
        // progress row below would throw IllegalStateException, because a view can have only one
        // parent.
        volumeRoot.removeAllViews()
        val padding = controller.resources.getDimensionPixelOffset(R.dimen.volume_controller_icon_padding)
        replacement.setPadding(padding, padding, padding, padding)
        // Adding the icon to the LinearLayout gives it LinearLayout.LayoutParams; reading them
        // before this call would find null and the cast below would fail.
        volumeRoot.addView(replacement)

        // Set layout params
        val replacementLP = replacement.layoutParams as LinearLayout.LayoutParams
        // The same dimension serves as both inner padding and outer margin around the icon.
        val margin = controller.resources.getDimensionPixelOffset(R.dimen.volume_controller_icon_padding)
        replacementLP.setMargins(margin, margin, margin, margin)
        replacement.layoutParams = replacementLP

        // Set background (make it circular)
        val circleDrawable = ShapeDrawable()
        circleDrawable.shape = OvalShape()
        // SRC_IN keeps the oval's shape but paints it the translucent black, matching the progress
        // row strip.
        circleDrawable.colorFilter = PorterDuffColorFilter(
            ResourcesCompat.getColor(controller.resources, R.color.black_30percent, controller.context.theme), PorterDuff.Mode.SRC_IN
        )
        replacement.background = circleDrawable

        replacement.setOnClickListener(VolumeToggleClickListener(this.mediaAdapter, mediaPlayer, replacement))

        // End gravity pushes the lone icon to the far side of the row.
        volumeRoot.gravity = Gravity.END

        // Index 0 places the original button before the elapsed time, shifting the seek bar and
        // duration to indexes 2 and 3.
        controllerParent.addView(audioToggle, 0)
        controllerParent.gravity = Gravity.CENTER_VERTICAL

        if (mediaAdapter.noteViewModel.hasBackground()) {
            // The !! throws NullPointerException if the LiveData holds no value at this point.
            val noteBackground = mediaAdapter.noteViewModel.noteBackgroundLiveData.value!!

            with(controllerRoot.context) {
                // Thumb and progress take the accent color and the unplayed track takes the text
                // color, all resolved against the controller root's theme.
                seekBar.thumbTintList =
                    ColorStateList.valueOf(ResourcesCompat
                        .getColor(resources, noteBackground.accentColor,
                            this.theme))
                seekBar.progressTintList =
                    ColorStateList.valueOf(ResourcesCompat
                        .getColor(resources, noteBackground.accentColor,
                            this.theme))
                seekBar.progressBackgroundTintList =
                    ColorStateList.valueOf(ResourcesCompat
                        .getColor(resources, noteBackground.textColor,
                            this.theme))
            }
        }
    }
}
