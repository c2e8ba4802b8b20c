/*
 * Builds one page per background group for a ViewPager. instantiateItem makes a four-column
 * RecyclerView and gives it a NoteBackgroundAdapter over the group. Its BackgroundClickHandler
 * knows the group, the page index and that RecyclerView. The RecyclerView itself is the page key,
 * matched in isViewFromObject and removed in destroyItem. A tap either opens the upgrade screen,
 * or sets the note's background through the activity's NoteViewModel, stores the page index in
 * preferences and redraws the grid.
 */
package com.lannero.diary.adapter

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import app.adapters.NoteBackgroundAdapter
import app.backup.PreferencesHelper
import app.diary.model.ThemeColors
import app.listeners.BaseProActivity
import app.pro.BillingManager
import com.lannero.diary.activity.MainActivity
import editor.NoteViewModel

/**
 * The note-background picker: one page per background group (NoteBackgroundCatalog.groups), each a
 * grid of NoteBackgroundAdapter cards. A tap applies the background to the edited note; a Pro
 * background opens the upgrade screen for users without Pro.
 */
class NoteBackgroundsPagerAdapter(val groups: ArrayList<ArrayList<ThemeColors>>) : PagerAdapter() {

    /** Receives the taps of one page's grid. */
    inner class BackgroundClickHandler(private val group: ArrayList<ThemeColors>, private val pagePosition: Int) :
        NoteBackgroundAdapter.OnBackgroundSelectedListener {
        /**
         * Set right after construction in instantiateItem. onBackgroundSelected reads it, so it
         * must be set before the first tap.
         */
        lateinit var recycler: RecyclerView

        override fun onBackgroundSelected(position: Int) {
            // The grid's context must be a MainActivity; it supplies both the view model and the
            // preferences.
            val activity = recycler.context as MainActivity
            val background = group[position]
            // A background with isDefault set is held back from users without any Pro purchase.
            // The tap then ends here, leaving the note unchanged.
            if (background.isDefault && !BillingManager.hasAnyPro(activity)) {
                BaseProActivity.launchProUpgrade(activity, "note background: ${background.name}", 0)
                return
            }
            ViewModelProvider(activity)[NoteViewModel::class.java].setNoteBackground(background)
            // Stores this page's index, e.g. 2 for the third group.
            PreferencesHelper(activity).setLastSelectedNoteBackgroundGroupPosition(pagePosition)
            // Redraws only this page's cards; other pages keep theirs until they are rebuilt.
            recycler.adapter?.notifyDataSetChanged()
        }
    }

    override fun getCount(): Int = groups.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val recycler = RecyclerView(container.context)
        recycler.layoutManager = GridLayoutManager(container.context, 4)
        val handler = BackgroundClickHandler(groups[position], position)
        handler.recycler = recycler
        recycler.adapter = NoteBackgroundAdapter(groups[position], handler)
        container.addView(recycler)
        return recycler
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`
}
