/*
 * On a long press, starts selection in the note list adapter with the captured holder and note,
 * after checking that all three captured references are non-null.
 */
package app.adapters;

import android.view.View;

import app.diary.model.Note;
import com.lannero.diary.util.strings.MiscStrings;
import kotlin.jvm.internal.Intrinsics;

public final class NoteHolderLongClickListener implements View.OnLongClickListener {
    public final NoteListAdapter owner;
    public final NoteListAdapter.NoteViewHolder holder;
    public final Note note;

    public NoteHolderLongClickListener(NoteListAdapter noteListAdapter, NoteListAdapter.NoteViewHolder noteViewHolder, Note note) {
        this.owner = noteListAdapter;
        this.holder = noteViewHolder;
        this.note = note;
    }

    @Override
    public final boolean onLongClick(View view) {
        NoteListAdapter owner = this.owner;
        NoteListAdapter.NoteViewHolder holder = this.holder;
        Note note = this.note;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        Intrinsics.checkNotNullParameter(note, MiscStrings.paramName);
        owner.startSelection(holder, note);
        // Returning true marks the long press as consumed, so the view does not also deliver a
        // normal click for it.
        return true;
    }
}
