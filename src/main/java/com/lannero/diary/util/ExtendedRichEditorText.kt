/*
 * Extends RichEditorView so that key events arriving before the input method are passed to an
 * optional listener, and so that the view still counts as a text editor even when the base check
 * throws. Both overrides are final, so subclasses cannot change this behavior.
 */
package com.lannero.diary.util

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import app.backup.KeyEventListener
import de.RichEditorView

open class ExtendedRichEditorText(context: Context, attrs: AttributeSet) : RichEditorView(context, attrs) {
    interface KeyImeChangeListener : KeyEventListener

    @JvmField
    var keyImeChangeListener: KeyImeChangeListener? = null

    /**
     * Any throwable from the base check is swallowed and the answer becomes true, so the input
     * method still treats this view as a text editor.
     */
    final override fun onCheckIsTextEditor(): Boolean {
        return try {
            super.onCheckIsTextEditor()
        } catch (throwable: Throwable) {
            true
        }
    }

    /**
     * A null event is not passed on. Returning false never consumes it, so normal input-method
     * handling always follows.
     */
    final override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {
        if (event != null) keyImeChangeListener?.onKeyEvent(event)
        return false
    }

    /**
     * Does the same as assigning keyImeChangeListener directly.
     */
    fun setKeyImeChangeListener(listener: KeyImeChangeListener) {
        keyImeChangeListener = listener
    }
}
