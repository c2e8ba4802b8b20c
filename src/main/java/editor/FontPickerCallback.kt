package editor

import androidx.recyclerview.widget.RecyclerView
import app.adapters.FontAdapter
import app.backup.HtmlStyler
import app.diary.model.Font
import app.listeners.BaseProActivity
import app.pro.BillingManager
import app.ui.AppHelpers
import com.lannero.diary.activity.MainActivity
import journal.notebook.memoir.write.diary.R
import java.util.Locale

/**
 * Called when the user selects a font in the [FontAdapter] picker.
 *
 * Fonts flagged [Font.isScript] open the upgrade screen for users without
 * access; otherwise the font is applied to both editors, stored in the
 * current note and in the preferences, and the picker rows are refreshed.
 */
internal class FontPickerCallback(
    private val host: TextFormattingController,
) : FontAdapter.FontSelectListener {

    override fun onFontSelected(position: Int) {
        // A non-premium user picking a script font only sees the upgrade screen. The font is not
        // applied, stored or saved.
        val font = if (!BillingManager.hasAnyPro(host.textRichEditor.context) && Font.FONTS[position].isScript) {
            BaseProActivity.launchProUpgrade(host.textRichEditor.context as MainActivity, "text_styling", 3)
            return
        } else {
            val font = Font.FONTS[position]
            // selectedEnd keeps the previous choice and selectedStart takes the new one. -1 means
            // there was no earlier choice to refresh.
            host.viewModel.selectedEnd = host.viewModel.selectedStart
            host.viewModel.selectedStart = position

            if (host.viewModel.selectedEnd != -1) {
                host.fontStylePopupWindow.contentView.findViewById<RecyclerView>(R.id.fontPickerRecycler)
                    .adapter!!.notifyItemChanged(host.viewModel.selectedEnd)
            }

            // Both editors are updated either way. Only the order changes, with the editor that
            // lacks focus handled first.
            if (host.titleRichEditor.hasFocus()) {
                // The old font comes from the note in compact mode and from preferences otherwise.
                // It must be read before saveFont below overwrites it.
                HtmlStyler.updateLineHeightForFont(
                    if (host.compact) AppHelpers.getFontByName(host.viewModel.currentNote!!.font) else host.preferences.getFont(),
                    Font.FONTS[position],
                    host.textRichEditor
                )
                HtmlStyler.updateLineHeightForFont(
                    if (host.compact) AppHelpers.getFontByName(host.viewModel.currentNote!!.font) else host.preferences.getFont(),
                    Font.FONTS[position],
                    host.titleRichEditor
                )
            } else {
                HtmlStyler.updateLineHeightForFont(
                    if (host.compact) AppHelpers.getFontByName(host.viewModel.currentNote!!.font) else host.preferences.getFont(),
                    Font.FONTS[position],
                    host.titleRichEditor
                )
                HtmlStyler.updateLineHeightForFont(
                    if (host.compact) AppHelpers.getFontByName(host.viewModel.currentNote!!.font) else host.preferences.getFont(),
                    Font.FONTS[position],
                    host.textRichEditor
                )
            }
            font
        }

        // Stored form, e.g. "Open Sans" becomes "open_sans". Lowercasing uses the root locale, so a
        // Turkish device does not turn "I" into a dotless "ı".
        host.viewModel.currentNote!!.font =
            font.name.lowercase(Locale.ROOT).let { if (it.contains(" ")) it.replace(" ", "_") else it }

        // A null HTML value keeps the note's previous title or text.
        if (host.titleRichEditor.html != null) {
            host.viewModel.currentNote!!.title = host.titleRichEditor.html!!
        }
        if (host.textRichEditor.html != null) {
            host.viewModel.currentNote!!.text = host.textRichEditor.html!!
        }

        host.viewModel.hasUnsavedChanges = true
        FormattingFabHelper(host.titleFormattingLayout, host.textFormattingLayout).applyToLayouts()

        host.preferences.setFont(font)
        // Refreshes the newly chosen row after the preference is saved.
        host.fontStylePopupWindow.contentView.findViewById<RecyclerView>(R.id.fontPickerRecycler)
            .adapter!!.notifyItemChanged(position)
    }
}
