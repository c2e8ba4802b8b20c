/*
 * Pages through the entries of the pro_upgrade_fragment_titles array, one inflated header view per
 * page whose TextView shows that entry's string. The array is opened and recycled again on every
 * count and page request. The page view itself is the key object that ViewPager passes back to
 * destroyItem and isViewFromObject.
 */
package app.adapters

import android.content.Context
import android.content.res.TypedArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import journal.notebook.memoir.write.diary.R

class SettingsPagerAdapter(private val context: Context) : PagerAdapter() {

    /**
     * Holds only the page inflated last; ViewPager also creates neighbouring pages, so it need not
     * be the one on screen.
     */
    lateinit var viewSettingsPage: View

    /**
     * Opens and recycles the title array on every call, returning its length.
     */
    override fun getCount(): Int {
        val imageResId: TypedArray = context.resources.obtainTypedArray(R.array.pro_upgrade_fragment_titles)
        val imageCount = imageResId.length()
        imageResId.recycle()
        return imageCount
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)

    /**
     * The key returned by instantiateItem is the page view itself, so equality identifies the
     * page.
     */
    override fun isViewFromObject(view: View, obj: Any) = view == obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        viewSettingsPage = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.item_settings_header, container, false
        )
        val imageResId: TypedArray = context.resources.obtainTypedArray(R.array.pro_upgrade_fragment_titles)
        // Sets the string resource stored at this position in the same array that getCount
        // measures.
        viewSettingsPage.findViewById<TextView>(R.id.pro_drawer_adapter_text).setText(imageResId.getResourceId(position, -1))
        imageResId.recycle()
        container.addView(viewSettingsPage)
        return viewSettingsPage
    }

}
