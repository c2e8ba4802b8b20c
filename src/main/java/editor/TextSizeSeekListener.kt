package editor

import android.content.Context
import android.content.SharedPreferences
import android.widget.SeekBar
import app.util.PreferenceUtils

/**
 * Called by a [SeekBar] when the user drags the text size slider.
 *
 * - Content editor: `14 + progress*2`.
 * - Title editor: `20 + progress*2`.
 *
 * The chosen progress is stored in `"<packageName>_preferences"` under
 * the key `"textSize"`.
 */
internal class TextSizeSeekListener(
    private val host: TextFormattingController,
) : SeekBar.OnSeekBarChangeListener {

    /**
     * fromUser is not checked, so changes made in code also resize the editors and are stored.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Progress 3 gives 20 for content and 26 for the title. The title always stays 6 larger.
        host.textRichEditor.setEditorFontSize(14 + (progress * 2))
        host.titleRichEditor.setEditorFontSize(20 + (progress * 2))

        // Throws if the callback receives a null SeekBar.
        val context = seekBar!!.context
        val preferences: SharedPreferences = context.getSharedPreferences(
            context.packageName + "_preferences", Context.MODE_PRIVATE,
        )
        context.getSharedPreferences(
            "preferencesForReturningUsers",
            Context.MODE_PRIVATE
        )
        // Stores the raw progress, not the computed font size.
        PreferenceUtils.putInt(preferences, "textSize", progress)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}
    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
}
