/*
 * Starts selection for the captured note on a long press, first casting the general view holder to
 * NoteViewHolder; a holder of another class throws ClassCastException, and a null reference throws
 * NullPointerException.
 */
package app.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.diary.model.Note;
import kotlin.jvm.internal.Intrinsics;

public final class NoteLongClickListener implements View.OnLongClickListener {
    public final NoteListAdapter owner;
    public final RecyclerView.ViewHolder holder;
    public final Note note;

    public NoteLongClickListener(NoteListAdapter noteListAdapter, RecyclerView.ViewHolder viewHolder, Note note) {
        this.owner = noteListAdapter;
        this.holder = viewHolder;
        this.note = note;
    }

    @Override
    public final boolean onLongClick(View view) {
        NoteListAdapter owner = this.owner;
        RecyclerView.ViewHolder holder = this.holder;
        Note current = this.note;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        Intrinsics.checkNotNullParameter(current, "$current");
        owner.startSelection((NoteListAdapter.NoteViewHolder) holder, current);
        // True tells the view the long press was handled, so no ordinary click follows it.
        return true;
    }
}
