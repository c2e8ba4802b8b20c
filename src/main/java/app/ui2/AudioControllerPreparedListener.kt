/*
 * MediaPlayer prepared callback that restyles a LongTimeoutMediaController's built-in view tree
 * once playback is ready, then wires a custom volume button. Child views are reached by position:
 * the controller's first child is the main LinearLayout, whose children 0 and 1 are the playback
 * and volume rows. The playback row is emptied and given a circular volume icon, and its former
 * third child is moved into the volume row. The seek bar is tinted from the note background when
 * one is set. Positions are read before any view is moved, because the move shifts them.
 */
package app.ui2

import androidx.core.content.res.ResourcesCompat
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
import app.adapters.ActionClickListener
import app.backup.LongTimeoutMediaController
import app.res.ColorResources
import journal.notebook.memoir.write.diary.R

class AudioControllerPreparedListener(private val audioFragment: LocalStorageMediaFragment, private val mediaController: LongTimeoutMediaController) : MediaPlayer.OnPreparedListener {

    override fun onPrepared(player: MediaPlayer) {
        // style the MediaController
        val mainLayout = mediaController.getChildAt(0) as LinearLayout
        val playbackLayout = mainLayout.getChildAt(0)
        val volumeLayout = mainLayout.getChildAt(1) as LinearLayout
        // The main and playback rows become transparent, while the volume row gets a 30 percent
        // black background.
        mainLayout.setBackgroundColor(ColorResources.ColorResolver.resolve(mediaController.resources,
                android.R.color.transparent,
                mediaController.context.theme))
        playbackLayout.setBackgroundColor(ColorResources.ColorResolver.resolve(mediaController.resources,
                android.R.color.transparent,
                mediaController.context.theme))
        volumeLayout.setBackgroundColor(ColorResources.ColorResolver.resolve(mediaController.resources,
                R.color.black_30percent,
                mediaController.context.theme))

        // The text views at indexes 0 and 2 sit around the seek bar at index 1; both are centred
        // vertically and given white 15sp text in the default typeface.
        volumeLayout.run {
            (getChildAt(0) as TextView).run {
                layoutParams = (layoutParams as LinearLayout.LayoutParams).apply {
                    gravity = Gravity.CENTER_VERTICAL
                }
                typeface = Typeface.DEFAULT
                textSize = 15f
                setTextColor(ColorResources.ColorResolver.resolve(mediaController.resources,
                        R.color.white,
                        mediaController.context.theme))
                setPadding(0, 0, 0, 0)
            }
            (getChildAt(2) as TextView).run {
                layoutParams = (layoutParams as LinearLayout.LayoutParams).apply {
                    gravity = Gravity.CENTER_VERTICAL
                }
                typeface = Typeface.DEFAULT
                textSize = 15f
                setTextColor(ColorResources.ColorResolver.resolve(mediaController.resources,
                        R.color.white,
                        mediaController.context.theme))
                // Only the text view at index 2 gets right padding, equal to the seek bar height
                // dimension.
                setPadding(0,
                        0,
                        mediaController.resources.getDimensionPixelOffset(R.dimen.audio_controller_seek_bar_height),
                        0)
            }
        }
        // Taken at index 1 before the volume button is inserted at index 0 below, after which the
        // seek bar would sit at index 2.
        val seekBar = volumeLayout.getChildAt(1) as SeekBar
        seekBar.run {
            this.progressDrawable = ColorResources.DrawableResolver.resolve(mediaController.resources,
                    R.drawable.seek_bar_video,
                    mediaController.context.theme)
            layoutParams = (layoutParams as LinearLayout.LayoutParams).apply {
                this.height = mediaController.resources.getDimensionPixelOffset(R.dimen.audio_controller_seek_bar_height)
            }
        }

        (playbackLayout as LinearLayout).run {
            // The reference must be taken before removeAllViews, because once removed the button
            // has no parent and can be added to the volume row later without an
            // IllegalStateException.
            val volumeButton = getChildAt(2) as ImageButton
            val volumeIconButton = ImageView(mediaController.context).apply {
                setImageResource(R.drawable.ic_volume_on_outlined)
            }
            removeAllViews()
            val padding = mediaController.resources.getDimensionPixelOffset(R.dimen.volume_controller_icon_padding)
            volumeIconButton.setPadding(padding, padding, padding, padding)
            addView(volumeIconButton)
            // layoutParams is read only after addView, when the LinearLayout has given the icon
            // default LinearLayout.LayoutParams; before that it is null and the cast would fail.
            volumeIconButton.layoutParams = (volumeIconButton.layoutParams as LinearLayout.LayoutParams).apply {
                setMargins(mediaController.resources.getDimensionPixelOffset(R.dimen.volume_controller_icon_padding),
                        mediaController.resources.getDimensionPixelOffset(R.dimen.volume_controller_icon_padding),
                        mediaController.resources.getDimensionPixelOffset(R.dimen.volume_controller_icon_padding),
                        mediaController.resources.getDimensionPixelOffset(R.dimen.volume_controller_icon_padding))
            }
            // SRC_IN tints the oval 30 percent black, giving the icon a round dark background.
            val circleDrawable = ShapeDrawable().apply {
                shape = OvalShape()
                colorFilter = PorterDuffColorFilter(ColorResources.ColorResolver.resolve(mediaController.resources,
                        R.color.black_30percent,
                        mediaController.context.theme),
                        PorterDuff.Mode.SRC_IN)
            }
            // volume button
            volumeIconButton.background = circleDrawable
            // The listener receives the fragment, the prepared player and the icon itself.
            volumeIconButton.setOnClickListener(ActionClickListener(1, audioFragment, player, volumeIconButton))
            // With only the icon left in the playback row, END gravity places it at the row's end.
            this.gravity = Gravity.END
            volumeLayout.addView(volumeButton, 0)
            volumeLayout.gravity = Gravity.CENTER_VERTICAL
        }

        audioFragment.run {
            // Assumes noteBackgroundLiveData holds a value whenever hasBackground() is true; a
            // null value makes !! throw a NullPointerException.
            if (noteViewModel.hasBackground()) {
                // The thumb and progress take the accent colour, and the unfilled track takes the
                // background colour.
                seekBar.run {
                    thumbTintList = ColorStateList.valueOf(ColorResources.ColorResolver.resolve(mainLayout.context.resources,
                            noteViewModel.noteBackgroundLiveData.value!!.accentColor,
                            mainLayout.context.theme))
                    progressTintList = ColorStateList.valueOf(ColorResources.ColorResolver.resolve(mainLayout.context.resources,
                            noteViewModel.noteBackgroundLiveData.value!!.accentColor,
                            mainLayout.context.theme))
                    progressBackgroundTintList = ColorStateList.valueOf(ColorResources.ColorResolver.resolve(mainLayout.context.resources,
                            noteViewModel.noteBackgroundLiveData.value!!.backgroundColor,
                            mainLayout.context.theme))

                }
            }
        }
    }

}
