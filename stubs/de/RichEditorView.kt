// Stands in for the extra members of the app's fork of the jp.wasabeef RichEditor (the fork is not
// published); everything else comes from the real library, jp.wasabeef.richeditor.RichEditor
// (richeditor-android 2.0.0). The editor's html is kept by the library itself: setHtml stores it
// and getHtml returns it (as do the page's text-change callbacks), so under Robolectric, where a
// WebView runs no script, text can be typed through setHtml and read back through getHtml. While
// no page has loaded (no script runs), setHtml also tells the text-change listener, as the page's
// own callback does after RE.setHtml on a device.
package de

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import jp.wasabeef.richeditor.RichEditor

open class RichEditorView(context: Context, attrs: AttributeSet?) : RichEditor(context, attrs) {

    /** The library's text listener, under the name the app uses. */
    interface OnTextChangeListener : RichEditor.OnTextChangeListener

    /** Told when the decoration state at the caret (bold, italic, selection...) changes. */
    interface OnDecorationChangeListener {
        fun onDecorationChanged()
    }

    fun setOnDecorationChangeListener(listener: OnDecorationChangeListener) {
        setOnDecorationChangeListener(
            RichEditor.OnDecorationStateListener { _, _ -> listener.onDecorationChanged() })
    }

    /** True once the editor page has loaded, so its script reports text changes itself. */
    private var pageLoaded = false
    private var textListener: RichEditor.OnTextChangeListener? = null

    override fun createWebviewClient(): RichEditor.EditorWebViewClient = PageClient()

    protected inner class PageClient : RichEditor.EditorWebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            pageLoaded = true
            super.onPageFinished(view, url)
        }
    }

    override fun setOnTextChangeListener(listener: RichEditor.OnTextChangeListener?) {
        textListener = listener
        super.setOnTextChangeListener(listener)
    }

    override fun setHtml(contents: String?) {
        super.setHtml(contents)
        if (!pageLoaded) textListener?.onTextChange(html ?: "")
    }

    public override fun exec(trigger: String) {
        super.exec(trigger)
    }

    /** Runs a script in the page, without a result. */
    fun evaluate(script: String) {
        exec(script)
    }

    fun evaluateJavascript(script: String) {
        evaluateJavascript(script, null)
    }

    /** Sets the font family (a font tag of Font.FONTS) at the caret. */
    fun setFontFamily(fontFamily: String) {
        exec("javascript:RE.prepareInsert();")
        exec("javascript:document.execCommand('fontName', false, '$fontFamily');")
    }

    /** Text size on the html scale 1 to 7. */
    fun setTextSize(size: Int) {
        setFontSize(size)
    }

    /** Blurs the page's editable body and takes the focus from the view. */
    fun clearEditorFocus() {
        clearFocusEditor()
        clearFocus()
    }

    /** Drops any selection and puts the caret at the end of the text. */
    fun clear() {
        exec("javascript:RE.focus();")
    }

    /** After the first typed character the caret is put back at the end of the restyled text. */
    fun onFirstCharacterEntered() {
        focusEditor()
    }

    /** Pushes the kept html to the page again, so it shows what was just set. */
    fun refresh() {
        setHtml(html)
    }

    /** Ends the current edit: the caret leaves the page and the keyboard closes. */
    fun finishEditing() {
        clearFocusEditor()
    }
}
