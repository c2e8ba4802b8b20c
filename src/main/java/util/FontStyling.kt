package util

import app.backup.HtmlStyler
import app.diary.model.Font
import com.lannero.diary.util.ExtendedRichEditorText

/** Shows [html] in [editor] styled with [font] (HtmlStyler.applyFont). */
fun applyFont(font: Font, editor: ExtendedRichEditorText, html: String) = HtmlStyler.applyFont(font, editor, html)
