/*
 * Opens the captured note through the note list adapter when the row is clicked; the holder is
 * already typed as NoteViewHolder, so no cast is needed, and a null adapter, holder or note makes
 * the click throw NullPointerException.
 */
package app.adapters;

import android.view.View;

import app.diary.model.Note;
import kotlin.jvm.internal.Intrinsics;

public final class NoteHolderClickListener implements View.OnClickListener {
    public final NoteListAdapter owner;
    public final NoteListAdapter.NoteViewHolder holder;
    public final Note note;

    public NoteHolderClickListener(NoteListAdapter noteListAdapter, NoteListAdapter.NoteViewHolder noteViewHolder, Note note) {
        this.owner = noteListAdapter;
        this.holder = noteViewHolder;
        this.note = note;
    }

    @Override
    public final void onClick(View view) {
        NoteListAdapter owner = this.owner;
        NoteListAdapter.NoteViewHolder holder = this.holder;
        Note note = this.note;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        Intrinsics.checkNotNullParameter(note, "$note");
        owner.openNote(holder, note);
    }
}
