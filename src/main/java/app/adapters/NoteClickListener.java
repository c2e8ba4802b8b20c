/*
 * Opens a note when its row is clicked: the captured adapter, view holder and note are checked
 * non-null, and the holder is cast to the adapter's NoteViewHolder before openNote is called.
 * Because the holder field has the general RecyclerView type, a holder of any other class makes
 * the click throw ClassCastException.
 */
package app.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.diary.model.Note;
import app.literals.ParamStrings;
import kotlin.jvm.internal.Intrinsics;

public final class NoteClickListener implements View.OnClickListener {
    public final NoteListAdapter owner;
    public final RecyclerView.ViewHolder holder;
    public final Note note;

    public NoteClickListener(NoteListAdapter noteListAdapter, RecyclerView.ViewHolder viewHolder, Note note) {
        this.owner = noteListAdapter;
        this.holder = viewHolder;
        this.note = note;
    }

    @Override
    public final void onClick(View view) {
        NoteListAdapter owner = this.owner;
        RecyclerView.ViewHolder holder = this.holder;
        Note current = this.note;
        Intrinsics.checkNotNullParameter(owner, ParamStrings.paramName);
        Intrinsics.checkNotNullParameter(holder, "$holder");
        Intrinsics.checkNotNullParameter(current, "$current");
        owner.openNote((NoteListAdapter.NoteViewHolder) holder, current);
    }
}
