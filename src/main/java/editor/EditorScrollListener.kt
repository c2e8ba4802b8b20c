package editor

import androidx.core.widget.NestedScrollView

/** Scrolling the note closes the toolbar's open popups, which stay anchored to the toolbar. */
class EditorScrollListener(private val toolbar: RichTextToolbar) : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        if (scrollY != oldScrollY) {
            toolbar.dismissAllPopups()
        }
    }
}
