/*
 * Keeps the export screen's tag list as tall as its wrapped rows. Tags flow horizontally and wrap,
 * and after each layout pass the fragment's tag RecyclerView height is reset from the row count.
 */
package com.lannero.diary.fragment

import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import journal.notebook.memoir.write.diary.R
import app.export.ExportFragment

class InitAdapterLayoutManager(val fragment: ExportFragment, context: FragmentActivity) : FlexboxLayoutManager(context, RecyclerView.HORIZONTAL, FlexWrap.WRAP) {
    override fun onLayoutCompleted(state: RecyclerView.State?) {
        // Called first so that flexLines holds the rows from this pass.
        super.onLayoutCompleted(state)
        // Number of non-empty rows of tags
        val listHeight = flexLines.size

        val params = fragment.view!!.findViewById<RecyclerView>(R.id.exportTagsRecycler).layoutParams as LinearLayout.LayoutParams
        // Grow with the rows, but show at most four of them
        params.height = if (listHeight < 4) listHeight * fragment.resources.getDimension(R.dimen.tag_height).toInt() else fragment.resources.getDimension(R.dimen.tag_height).toInt() * 4
        // Assigning layoutParams back requests a fresh layout with the new height.
        fragment.view!!.findViewById<RecyclerView>(R.id.exportTagsRecycler).layoutParams = params
    }

}
