/*
 * Gives each grid cell item offsets that split a fixed 20-pixel gap across the columns, so inner
 * gaps match the outer edges; only the first row gets top spacing.
 */
package app.backup

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(private val spanCount: Int) : RecyclerView.ItemDecoration() {

    private val spacing: Int = 20
    private val includeEdge: Boolean = true

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount

        if (includeEdge) {
            // With spanCount 3: column 0 gets left 20 and right 6, column 1 gets 14 and 13, and
            // column 2 gets 7 and 20. Neighbouring right and left offsets add up to 20 (6+14,
            // 13+7), despite integer division.
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount

            if (position < spanCount) {
                outRect.top = spacing
            }
            outRect.bottom = spacing
        } else {
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            if (position >= spanCount) {
                outRect.top = spacing
            }
        }
    }

}
