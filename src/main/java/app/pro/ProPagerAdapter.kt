/*
 * Feeds a ViewPager one page per entry in the Pro feature image array. Each page is built from the
 * same three parallel arrays of images, titles and texts. The page count and every page's content
 * are read from resources again on each call, and the inflated View is itself the page key.
 */
package app.pro

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager.widget.PagerAdapter
import journal.notebook.memoir.write.diary.R

class ProPagerAdapter(val context: Context) : PagerAdapter() {

    /**
     * Holds only the page instantiated most recently and is overwritten on every instantiateItem
     * call. Reading it before the first call throws.
     */
    lateinit var viewIntroPage: View

    /**
     * The count comes from the images array alone, so the titles and texts arrays need at least as
     * many entries.
     */
    override fun getCount(): Int {
        val featurePreviewPhotos =
            context.resources.obtainTypedArray(R.array.pro_upgrade_fragment_images)
        val size = featurePreviewPhotos.length()
        featurePreviewPhotos.recycle()
        return size
    }

    /**
     * This works because instantiateItem returns the page view itself as its key.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        viewIntroPage = inflater.inflate(R.layout.fragment_pro_pager_item, container, false)

        val featurePreviewPhotos =
            context.resources.obtainTypedArray(R.array.pro_upgrade_fragment_images)
        val featureTitles =
            context.resources.obtainTypedArray(R.array.pro_upgrade_fragment_titles)
        val featuresDescriptions =
            context.resources.obtainTypedArray(R.array.pro_upgrade_fragment_texts)

        (viewIntroPage.findViewById(R.id.image) as AppCompatImageView).setImageResource(
            featurePreviewPhotos.getResourceId(
                position,
                -1
            )
        )
        (viewIntroPage.findViewById(R.id.title) as TextView).setText(
            featureTitles.getResourceId(
                position,
                -1
            )
        )
        (viewIntroPage.findViewById(R.id.text) as TextView).setText(
            featuresDescriptions.getResourceId(
                position,
                -1
            )
        )

        featurePreviewPhotos.recycle()
        featureTitles.recycle()
        featuresDescriptions.recycle()

        // PagerAdapter expects instantiateItem to attach the page to the container; destroyItem
        // removes it again.
        container.addView(viewIntroPage)
        return viewIntroPage
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        val view = obj as View
        container.removeView(view)
    }
}
