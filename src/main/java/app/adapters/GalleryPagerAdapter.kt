/*
 * Supplies two pages, images at position 0 and videos at position 1, each a grid backed by its own
 * GalleryAdapter. Each page queries MediaStore when it is instantiated, sorts the results newest
 * first and turns the cursor into a list through the LocalStorageViewModel helpers. The grid uses
 * 3 columns in portrait and 6 otherwise, then scrolls to the position that a thumbnail tap last
 * saved.
 */
package app.adapters

import android.content.Context
import android.content.res.Configuration
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import app.backup.PreferencesHelper
import app.backup.GridSpacingItemDecoration
import app.listeners.BaseProActivity
import app.localstorage.LocalStorageViewModel
import com.lannero.diary.activity.MainActivity
import journal.notebook.memoir.write.diary.R

class GalleryPagerAdapter : PagerAdapter() {

    private lateinit var galleryViewModel: LocalStorageViewModel
    private lateinit var pageView: View
    private lateinit var preferences: PreferencesHelper

    /**
     * Removes the page view that instantiateItem returned, which is the object handed back here.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int = 2

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = container.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // pageView is overwritten on each call, so it refers only to the most recently built page.
        pageView = inflater.inflate(R.layout.fragment_gallery, container, false)

        galleryViewModel = ViewModelProvider(container.context as MainActivity).get(LocalStorageViewModel::class.java)
        preferences = PreferencesHelper(container.context)

        // Page 0 lists images, page 1 lists videos
        var galleryAdapter = when(position) {
            // The use block closes the cursor. The trailing !! throws if the query returns null.
            // Only the video query asks for DURATION, which the video adapter formats.
            0 -> GalleryAdapter((container.context as BaseProActivity).application?.contentResolver?.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    arrayOf(MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DISPLAY_NAME, MediaStore.Images.ImageColumns.SIZE),
                    null,
                    null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC"
                ).use { cursor ->

                        cursor?.let { LocalStorageViewModel.readImages(it) }!!
                    }, true)
            else -> GalleryAdapter((container.context as BaseProActivity).application?.contentResolver?.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    arrayOf(MediaStore.Video.VideoColumns._ID, MediaStore.Video.VideoColumns.DISPLAY_NAME, MediaStore.Video.VideoColumns.SIZE, MediaStore.Video.VideoColumns.DURATION),
                    null,
                    null,
                    MediaStore.Video.Media.DATE_ADDED + " DESC"
                ).use { cursor ->

                        cursor?.let { LocalStorageViewModel.readVideos(it) }!!
                    }, false)
        }
        with(container.context.resources.configuration) {
            pageView.findViewById<RecyclerView>(R.id.imageGallery).apply {
                // The column count must match GalleryAdapter's cell width divisor, or the square
                // cells would not fill the row.
                setLayoutManager(GridLayoutManager(container.context, if (orientation == Configuration.ORIENTATION_PORTRAIT) 3 else 6))
                addItemDecoration(GridSpacingItemDecoration(if (orientation == Configuration.ORIENTATION_PORTRAIT) 3 else 6))
            }
        }
        with(pageView.findViewById<RecyclerView>(R.id.imageGallery)) {
            adapter = galleryAdapter
            // Reads the index saved by ThumbnailClickListener, or 0 if none is stored. Both pages
            // read the same key.
            scrollToPosition(preferences.prefs.getInt("lastGalleryImagePosition", 0))
        }
        container.addView(pageView)

        return pageView

    }

    /**
     * A page matches its key object only when the two are the same view instance.
     */
    override fun isViewFromObject(view: View, item: Any): Boolean = view == item
}
