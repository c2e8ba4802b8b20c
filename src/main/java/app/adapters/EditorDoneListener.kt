/*
 * Handles the keyboard's Done action for a reminder row by clearing focus from that row's minutes
 * field and hiding the soft keyboard with the edited view's window token. It always returns false,
 * so the action is not consumed and default handling still runs.
 */
package app.adapters

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class EditorDoneListener(
    private val holder: RecyclerView.ViewHolder,
    private val reminderAdapter: ReminderAdapter
) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // The cast throws ClassCastException if the holder is not a
            // ReminderAdapter.ViewHolder.
            val viewHolder = holder as ReminderAdapter.ViewHolder
            viewHolder.minutesText.clearFocus()

            val imm = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(v.windowToken, 0)
        }
        return false
    }
}
