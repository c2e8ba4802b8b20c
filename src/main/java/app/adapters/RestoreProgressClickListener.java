/*
 * On click, finds the restore progress bar inside the captured row view and passes it, together
 * with the captured item, to the cloud entry adapter's listener.
 */
package app.adapters;

import android.view.View;
import android.widget.ProgressBar;

import journal.notebook.memoir.write.diary.R;
import kotlin.jvm.internal.Intrinsics;

public final class RestoreProgressClickListener implements View.OnClickListener {
    public final CloudEntryAdapter owner;
    public final View view;
    public final Object item;

    public RestoreProgressClickListener(CloudEntryAdapter cloudEntryAdapter, View view, Object item) {
        this.owner = cloudEntryAdapter;
        this.view = view;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View clickedView) {
        CloudEntryAdapter owner = this.owner;
        View itemView = this.view;
        Object item = this.item;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(itemView, "$this_with");
        Intrinsics.checkNotNullParameter(item, "$item");
        CloudEntryAdapter.OnEntryClickListener onEntryClickListener = owner.listener;
        int barId = R.id.progressBarRestore;
        // The bar is looked up on every click, not at construction; if the row has no view with
        // this ID, findViewById returns null and the following non-null check throws before the
        // listener is called.
        ProgressBar progressBarRestore = (ProgressBar) itemView.findViewById(barId);
        Intrinsics.checkNotNullExpressionValue(progressBarRestore, "progressBarRestore");
        onEntryClickListener.onEntryClick(progressBarRestore, item);
    }
}
