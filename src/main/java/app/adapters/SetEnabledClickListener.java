/*
 * Click handler that calls adjustMinutes on the owning ReminderAdapter with the captured row
 * holder and true.
 */
package app.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class SetEnabledClickListener implements View.OnClickListener {
    public final ReminderAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public SetEnabledClickListener(RecyclerView.ViewHolder viewHolder, ReminderAdapter reminderAdapter) {
        this.adapter = reminderAdapter;
        this.holder = viewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ReminderAdapter reminderAdapter = this.adapter;
        Intrinsics.checkNotNullParameter(reminderAdapter, "this$0");
        Intrinsics.checkNotNullParameter(this.holder, "$holder");
        // ActionClickListener2 with kind 0 makes the same call with false; the holder must be a
        // ReminderAdapter.ViewHolder, or the cast throws.
        reminderAdapter.adjustMinutes((ReminderAdapter.ViewHolder) this.holder, true);
    }
}
