/*
 * Builds the search row in code: a text field that takes the remaining width, followed by a clear
 * button. Every finished edit posts the field's whole text to the activity's NoteViewModel.
 * onClear posts an empty query and hides the keyboard.
 */
package widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.dialog.EditorClickListener
import editor.NoteViewModel
import journal.notebook.memoir.write.diary.R

/**
 * The notes search field of the home screen. Each change of the text is posted as the search
 * query (NoteViewModel.textLiveData, observed by the notes list); the clear button empties it
 * (EditorClickListener, default kind) and onClear hides the keyboard.
 */
class SearchBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    @JvmField
    var searchInput: EditText? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val input = EditText(context)
        input.id = R.id.searchInput
        input.hint = context.getString(R.string.search_hint)
        input.isSingleLine = true
        // A width of 0 with weight 1 gives the field all the space the clear button leaves.
        addView(input, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        searchInput = input
        val clear = ImageView(context)
        clear.id = R.id.searchClear
        clear.setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
        clear.setOnClickListener(EditorClickListener(3, this))
        addView(clear, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // A null Editable posts an empty query. Nothing is posted when the context is not
                // a FragmentActivity.
                noteViewModel()?.textLiveData?.value = s?.toString() ?: ""
            }
        })
    }

    /**
     * Scoped to the activity, so this returns the same NoteViewModel instance as any other lookup
     * through that activity.
     */
    private fun noteViewModel(): NoteViewModel? =
        (context as? FragmentActivity)?.let { ViewModelProvider(it)[NoteViewModel::class.java] }

    fun onClear() {
        noteViewModel()?.textLiveData?.value = ""
        // Needs the field's window token. With flags 0, hideSoftInputFromWindow closes the
        // keyboard whichever way it was opened.
        searchInput?.let {
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(it.windowToken, 0)
        }
    }
}
