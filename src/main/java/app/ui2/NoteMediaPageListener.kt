/*
 * On each page selection, stores the new position and its image path in the media view model and
 * refreshes the adapter.
 */
package app.ui2

import androidx.viewpager2.widget.ViewPager2
import app.adapters.MediaAdapter

class NoteMediaPageListener(
    private val fragment: NoteMediaFragment,
    private val images: ArrayList<String>,
    private val adapter: MediaAdapter
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        fragment.mediaVM.currentPosition.value = position
        fragment.mediaVM.currentPath = images[position]
        adapter.refresh()
    }
}
