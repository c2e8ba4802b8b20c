package com.lannero.diary.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import app.adapters.StickerAdapter
import app.backup.PreferencesHelper
import app.diary.model.ColorSwatch
import app.pro.BillingManager
import app.viewmodel2.StickerViewModel
import editor.NoteViewModel
import journal.notebook.memoir.write.diary.R
import sticker.Sticker
import util.StickerStore

/**
 * The pages of the sticker popup, one per sticker pack of StickerStore, each a grid of the pack's
 * stickers. A tap adds that sticker to the note being edited (StickerViewModel.editNoteStickers),
 * which lays it out on the note; a locked pack's sticker is refused unless the user has Pro or
 * has unlocked the pack.
 */
class StickerPagerAdapter : PagerAdapter() {

    /** The same packs, in the same order, as StickerStore.items. */
    private val packs = StickerStore.packs()

    override fun getCount(): Int = packs.size

    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    override fun getPageTitle(position: Int): CharSequence = packs[position].key

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val context = container.context
        val pack = packs[position]
        val names = ArrayList<String>()
        for (item in pack.items) names.add(item.name.removeSuffix(".png"))
        val swatches = ArrayList<ColorSwatch>()
        for (name in names) swatches.add(ColorSwatch(StickerStore.getStickerDrawable(context, name), null))

        val page = LinearLayout(context)
        page.id = R.id.stickerParentLayout
        page.orientation = LinearLayout.VERTICAL
        val grid = RecyclerView(context)
        grid.layoutManager = GridLayoutManager(context, 4)
        grid.adapter = StickerAdapter(swatches, object : StickerAdapter.OnStickerClickListener {
            override fun onStickerClick(position: Int) {
                val activity = context as FragmentActivity
                // A locked pack gives stickers only to Pro users or once unlocked for this note.
                if (pack.isLocked && !BillingManager.hasAnyPro(activity) &&
                    !PreferencesHelper(activity).getLastEditNoteStickerPacksUnlocked().contains(pack.key)) return
                val stickerVM = ViewModelProvider(activity)[StickerViewModel::class.java]
                // id 0: the row gets its id when the note is saved.
                stickerVM.addItem(stickerVM.editNoteStickers, Sticker(0L, 0L, names[position], 0f, 0f, 1f, 1f, 0f, 1f))
                ViewModelProvider(activity)[NoteViewModel::class.java].hasUnsavedChanges = true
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
