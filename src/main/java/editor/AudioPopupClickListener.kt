/*
 * On click, builds a popup with play and delete rows for one audio entry of a note and tints it to
 * match the note's background theme when one is set. It then shows the popup over the anchor and
 * wires its two rows to PlayPopupClickListener and DeleteAudioClickListener. The position,
 * buttons, seek bar, duration label, handler and link list held here are passed through to those
 * listeners together with the popup. A new popup and a new pair of listeners are made on every
 * click.
 */
package editor

import androidx.core.content.res.ResourcesCompat
import android.annotation.SuppressLint
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.backup.ThemeUtils
import app.constants.AnimatorNames
import app.diary.model.ThemeColors
import colors.ColorResolver
import journal.notebook.memoir.write.diary.R

/**
 * Only stores what the popup's row listeners will need; none of it is read until onClick.
 */
class AudioPopupClickListener(
    private val noteFragment: NoteFragment,
    private val anchorView: TextView,
    private val position: Int,
    private val playButton: ImageView,
    private val recordButton: ImageView,
    private val seekArc: SeekBar,
    private val playDuration: TextView,
    private val myHandler: Handler,
    private val audioFileLinks: ArrayList<String>
) :
    View.OnClickListener {
    @SuppressLint("InflateParams")
    override fun onClick(view: View) {
        val audioFileLinks=audioFileLinks
        val playButton=playButton
        val playDuration=playDuration
        val myHandler=myHandler
        val popupWindow = PopupWindow(view.context)
        // The ViewModel is scoped to the hosting activity, so the context must be a
        // FragmentActivity or this cast throws.
        val noteViewModel = ViewModelProvider(view.context as FragmentActivity)[NoteViewModel::class.java]
        // This first background is always replaced by one of the two branches below.
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        val layoutInflater =
            view.context.getSystemService(AnimatorNames.layoutInflaterService) as LayoutInflater
        val popupView: View
        val inflater = layoutInflater
        // Inflated without a parent, so the root's layout params are ignored; the popup sets its
        // own size below.
        popupView = inflater.inflate(R.layout.layout_audio_popup_window, null)
        // The cast expects the LiveData to already hold a ThemeColors; its background colour
        // resource becomes the popup fill.
        if (noteViewModel.hasBackground()) {
            popupWindow.setBackgroundDrawable(
                ColorDrawable(
                    ColorResolver.resolve(
                        view.context.resources,
                        (noteViewModel.noteBackgroundLiveData.value as ThemeColors).background,
                        view.context.theme
                    )
                )
            )
        } else {
            // With no note background, the fill comes from the theme's floating-background
            // attribute.
            popupWindow.setBackgroundDrawable(
                ColorDrawable(
                    ThemeUtils.resolveThemeColor(
                        view.context,
                        R.attr.colorBackgroundFloating
                    )
                )
            )
        }
        // A focusable popup takes key events such as back, and with a background set it also
        // dismisses on an outside touch.
        popupWindow.isFocusable = true
        popupWindow.width = LinearLayout.LayoutParams.WRAP_CONTENT
        popupWindow.height = LinearLayout.LayoutParams.WRAP_CONTENT
        popupWindow.contentView = popupView
        // Tints are applied only when a background is set, otherwise the layout's own colours
        // stay. This check reads noteFragment.noteVM, not the activity-scoped ViewModel used
        // above.
        if (noteFragment.noteVM.hasBackground()) {
            val playAudioLabel = popupWindow.contentView.findViewById<TextView>(R.id.playAudioLabel)
            playAudioLabel.setTextColor(
                ColorResolver.resolve(
                    noteFragment.resources,
                    (noteFragment.noteVM.noteBackgroundLiveData.value as ThemeColors).text,
                    noteFragment.requireActivity().theme
                )
            )
            val playAudio = popupWindow.contentView.findViewById<ImageView>(R.id.playAudio)
            // SRC_IN keeps the icon's shape and replaces its colour with the theme's icon colour;
            // the labels take the text colour.
            playAudio.setColorFilter(
                ColorResolver.resolve(
                    noteFragment.resources,
                    (noteFragment.noteVM.noteBackgroundLiveData.value as ThemeColors).icon,
                    noteFragment.requireActivity().theme
                ), PorterDuff.Mode.SRC_IN
            )
            val deleteAudioLabel = popupWindow.contentView.findViewById<TextView>(R.id.deleteAudioLabel)
            deleteAudioLabel.setTextColor(
                ColorResolver.resolve(
                    noteFragment.resources,
                    (noteFragment.noteVM.noteBackgroundLiveData.value as ThemeColors).text,
                    noteFragment.requireActivity().theme
                )
            )
            val deleteAudio = popupWindow.contentView.findViewById<ImageView>(R.id.deleteAudio)
            deleteAudio.setColorFilter(
                ColorResolver.resolve(
                    noteFragment.resources,
                    (noteFragment.noteVM.noteBackgroundLiveData.value as ThemeColors).icon,
                    noteFragment.requireActivity().theme
                ), PorterDuff.Mode.SRC_IN
            )
        }
        // Show the popup overlapping the lower half of the anchor.
        popupWindow.showAsDropDown(anchorView, 0, -anchorView.height / 2)
        // Rows are wired after showing. For a 120 px anchor, the offset above moves the popup up
        // by 60 px, so it starts at the anchor's middle.
        val playPopup: LinearLayout = popupWindow.contentView.findViewById(R.id.playAudioLayout)
        // The play row gets the popup itself along with the play and record buttons, seek bar and
        // duration label.
        playPopup.setOnClickListener(
            PlayPopupClickListener(
                noteFragment,
                position,
                playButton,
                recordButton,
                popupWindow,
                seekArc,
                playDuration,
                myHandler
            )
        )
        val deletePopup: LinearLayout =
            popupWindow.contentView.findViewById(R.id.deleteAudioLayout)
        // Passes the same ArrayList instance this listener holds, so any change the delete
        // listener makes is seen by every holder of that list.
        deletePopup.setOnClickListener(
            DeleteAudioClickListener(
                myHandler,
                noteFragment,
                audioFileLinks,
                position,
                popupWindow
            )
        )
    }
}
