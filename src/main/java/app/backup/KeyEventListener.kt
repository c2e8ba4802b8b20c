/*
 * Callback contract through which an Android key event is passed on, one event per call.
 */
package app.backup

import android.view.KeyEvent

interface KeyEventListener {
    fun onKeyEvent(event: KeyEvent)
}
