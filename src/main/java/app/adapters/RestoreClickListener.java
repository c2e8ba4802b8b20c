/*
 * On click, calls the reminder adapter's adjustHours with the holder cast to its ViewHolder and
 * false. The constructor takes the holder first and the adapter second, and a holder of another
 * class throws ClassCastException.
 */
package app.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class RestoreClickListener implements View.OnClickListener {
    public final ReminderAdapter owner;
    public final RecyclerView.ViewHolder holder;

    public RestoreClickListener(RecyclerView.ViewHolder viewHolder, ReminderAdapter reminderAdapter) {
        this.owner = reminderAdapter;
        this.holder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        ReminderAdapter owner = this.owner;
        RecyclerView.ViewHolder holder = this.holder;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        owner.adjustHours((ReminderAdapter.ViewHolder) holder, false);
    }
}
