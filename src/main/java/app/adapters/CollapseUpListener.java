/*
 * Click handler that asks a ReminderAdapter to set the expanded state of one reminder row, passing
 * false; CollapseDownListener makes the same call with true.
 */
package app.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class CollapseUpListener implements View.OnClickListener {
    public final ReminderAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public CollapseUpListener(RecyclerView.ViewHolder viewHolder, ReminderAdapter reminderAdapter) {
        this.adapter = reminderAdapter;
        this.holder = viewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ReminderAdapter reminderAdapter = this.adapter;
        RecyclerView.ViewHolder viewHolder = this.holder;
        Intrinsics.checkNotNullParameter(reminderAdapter, "this$0");
        Intrinsics.checkNotNullParameter(viewHolder, "$holder");
        // The holder is fixed at construction and must be a ReminderAdapter.ViewHolder, or the
        // cast throws on every click.
        reminderAdapter.setExpandedState((ReminderAdapter.ViewHolder) viewHolder, false);
    }
}
