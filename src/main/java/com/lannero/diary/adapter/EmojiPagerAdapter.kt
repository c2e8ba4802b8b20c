/*
 * Builds emoji pages for a ViewPager from a category list read once per adapter. For each page,
 * instantiateItem wraps a seven-column RecyclerView grid in a vertical LinearLayout, adds it to
 * the container and returns that layout as the page key. isViewFromObject matches the key by
 * identity, and destroyItem removes it again. Each grid's tap listener writes into the shared
 * richEditor.
 */
package com.lannero.diary.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import app.adapters.EmojiAdapter
import app.backup.EmojiCatalog
import app.diary.model.NamedToggle
import com.lannero.diary.util.ExtendedRichEditorText
import journal.notebook.memoir.write.diary.R

/**
 * The pages of the emoji popup, one per EmojiCatalog category, each a grid of its emojis. A tap
 * types the emoji into [richEditor]; a picture emoji (an asset "<name>.png") goes in as an image.
 */
class EmojiPagerAdapter(private val richEditor: ExtendedRichEditorText) : PagerAdapter() {

    /**
     * getCount, getPageTitle and instantiateItem all index this one list by page position, so page
     * N always shows category N.
     */
    private val categories = EmojiCatalog().categories

    override fun getCount(): Int = categories.size

    override fun getPageTitle(position: Int): CharSequence = categories[position].key

    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val context = container.context
        val page = LinearLayout(context)
        page.id = R.id.emojiParentLayout
        page.orientation = LinearLayout.VERTICAL
        val grid = RecyclerView(context)
        // Seven emojis per row; the grid fills the whole page below.
        grid.layoutManager = GridLayoutManager(context, 7)
        grid.adapter = EmojiAdapter(categories[position].items, object : EmojiAdapter.EmojiClickListener {
            override fun onEmojiClick(item: NamedToggle) {
                // Focus comes first so the insertion below goes into this editor.
                richEditor.focusEditor()
                if (item.checked) {
                    // The asset name serves twice: as the image path, and without its suffix as
                    // the alt text, so "smile.png" gets alt "smile", drawn at 24 by 24.
                    richEditor.insertImage("file:///android_asset/" + item.name, item.name.removeSuffix(".png"), 24, 24)
                } else {
                    // Otherwise the name itself is the emoji text. prepareInsert runs before
                    // insertHTML places it.
                    richEditor.exec("javascript:RE.prepareInsert();")
                    richEditor.exec("javascript:RE.insertHTML('" + item.name + "');")
                }
            }
        })
        page.addView(grid, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }
}
