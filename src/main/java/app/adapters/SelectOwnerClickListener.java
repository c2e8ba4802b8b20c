/*
 * Click handler that reports its captured position to the NoteBackgroundAdapter's listener through
 * onBackgroundSelected.
 */
package app.adapters;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class SelectOwnerClickListener implements View.OnClickListener {
    public final NoteBackgroundAdapter owner;
    public final int position;

    public SelectOwnerClickListener(NoteBackgroundAdapter noteBackgroundAdapter, int position) {
        this.owner = noteBackgroundAdapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        NoteBackgroundAdapter noteBackgroundAdapter = this.owner;
        int position = this.position;
        Intrinsics.checkNotNullParameter(noteBackgroundAdapter, "this$0");
        // The position is fixed at construction, so it is the value the row had when the listener
        // was made.
        noteBackgroundAdapter.listener.onBackgroundSelected(position);
    }
}
