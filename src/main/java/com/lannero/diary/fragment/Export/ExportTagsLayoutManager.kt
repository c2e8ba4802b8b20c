/*
 * Lays out the export tags as wrapping rows and, after each layout pass, resizes the export tags
 * RecyclerView so it shows at most four rows. It reads the flex lines the superclass has just
 * computed and writes a new height into the fragment's view, so that view must exist when layout
 * completes.
 */
package com.lannero.diary.fragment.Export

import android.widget.LinearLayout

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import app.export.ExportFragment

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexLine
import com.google.android.flexbox.FlexboxLayoutManager

import journal.notebook.memoir.write.diary.R

class ExportTagsLayoutManager(private val fragment: ExportFragment, context: FragmentActivity) : FlexboxLayoutManager(context, FlexDirection.ROW) {

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)

        // Empty flex lines are dropped so that only rows holding tags count.
        val tagsList = flexLines
        val tagsListButZero = ArrayList<FlexLine>(tagsList.size)
        for (i in tagsList) {
            if (i.itemCount != 0)
                tagsListButZero.add(i)
        }
        val tagsNumber = tagsListButZero.size

        val params = fragment.requireView().findViewById<RecyclerView>(R.id.exportTagsRecycler).layoutParams as LinearLayout.LayoutParams
        // Height is rows times tag_height, capped at four rows; e.g. 2 rows at 40px give 80px, and
        // 6 rows give 160px.
        params.height = when (tagsNumber <= 4){
            true -> tagsNumber * fragment.resources.getDimension(R.dimen.tag_height).toInt()
            else -> (fragment.resources.getDimension(R.dimen.tag_height).toInt() * 4)
        }

        fragment.requireView().findViewById<RecyclerView>(R.id.exportTagsRecycler).layoutParams = params
    }
}
