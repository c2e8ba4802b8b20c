/*
 * Shows a list of months, each row a header above a nested, non-scrolling RecyclerView. That
 * RecyclerView's NoteListAdapter is made with the row's holder and refilled on every bind. With no
 * months the adapter reports one row of the empty type, so the item count, view type and bind all
 * branch on emptiness. The view model is fetched only when the adapter is attached, so clearList
 * must not run before that. Inner adapters are remembered as rows are bound, so clearList can
 * redraw them too.
 */
package com.lannero.diary.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.NoteListAdapter
import app.diary.model.MonthlyNotes
import app.diary.model.NoteListViewModel
import com.lannero.diary.activity.MainActivity
import journal.notebook.memoir.write.diary.R

/**
 * The notes list of the home tab: one row per month, a "MMMM yyyy" header above a NoteListAdapter
 * holding that month's notes. With no months an empty-state row is shown instead.
 */
class MonthlyDividedNotesAdapter(
    val monthlyNotes: ArrayList<MonthlyNotes>,
    val crossPromoVisible: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set in onAttachedToRecyclerView; clearList reads it, and reading it before attachment
     * throws.
     */
    lateinit var noteListVM: NoteListViewModel
    /**
     * Each inner adapter met in onBindViewHolder, added once. A recycled holder brings back its
     * own adapter, so this grows by at most one entry per holder created.
     */
    private val noteAdapters = ArrayList<NoteListAdapter>()

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The RecyclerView's context must be a MainActivity, or the cast fails. The view model is
        // the one scoped to that activity.
        noteListVM = ViewModelProvider(recyclerView.context as MainActivity)[NoteListViewModel::class.java]
        // A layout manager already set by the caller is kept.
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        }
    }

    override fun getItemViewType(position: Int): Int =
        if (monthlyNotes.isEmpty()) TYPE_EMPTY else TYPE_MONTH

    /**
     * For example, 0 months give 1 row of TYPE_EMPTY, and 3 months give 3 rows of TYPE_MONTH.
     */
    override fun getItemCount(): Int = if (monthlyNotes.isEmpty()) 1 else monthlyNotes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_EMPTY) {
            EmptyViewHolder(inflater.inflate(R.layout.item_note_list_empty, parent, false))
        } else {
            val holder = MonthViewHolder(inflater.inflate(R.layout.item_monthly_notes, parent, false))
            holder.notesRecycler.layoutManager = LinearLayoutManager(parent.context)
            // The inner list gets its own layout manager but does not scroll by itself, leaving
            // scrolling to the outer list.
            holder.notesRecycler.isNestedScrollingEnabled = false
            holder.notesRecycler.adapter = holder.noteAdapter
            holder
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is MonthViewHolder) return
        val month = monthlyNotes[position]
        holder.monthView.text = month.month
        holder.noteAdapter.notes = month.notes
        // A full redraw, since a reused holder may have shown a different month before.
        holder.noteAdapter.notifyDataSetChanged()
        if (!noteAdapters.contains(holder.noteAdapter)) noteAdapters.add(holder.noteAdapter)
    }

    /**
     * Ends a multi-selection: the selected notes are forgotten and every month's rows are redrawn
     * without their check marks.
     */
    fun clearList() {
        // Assigning value posts the new empty list to notesLive's observers. LiveData requires
        // this on the main thread.
        noteListVM.notesLive.value = ArrayList()
        noteAdapters.forEach { it.notifyDataSetChanged() }
        notifyDataSetChanged()
    }

    class MonthViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val monthView: TextView = itemView.findViewById(R.id.monthTitle)
        val notesRecycler: RecyclerView = itemView.findViewById(R.id.monthNotesRecycler)
        val noteAdapter = NoteListAdapter(itemView.context)
    }

    class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {
        const val TYPE_MONTH = 0
        const val TYPE_EMPTY = 1
    }
}
