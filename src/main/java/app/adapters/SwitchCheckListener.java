/*
 * Checked-change handler that sends a reminder row's switch state to the view model's setEnabled
 * for that row.
 */
package app.adapters;

import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ReminderAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public SwitchCheckListener(RecyclerView.ViewHolder viewHolder, ReminderAdapter reminderAdapter) {
        this.adapter = reminderAdapter;
        this.holder = viewHolder;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        ReminderAdapter reminderAdapter = this.adapter;
        RecyclerView.ViewHolder viewHolder = this.holder;
        Intrinsics.checkNotNullParameter(reminderAdapter, "this$0");
        Intrinsics.checkNotNullParameter(viewHolder, "$holder");
        // The position is read when the change happens, not at construction, so it follows the row
        // if it moved; a holder with no position gives -1.
        reminderAdapter.viewModel.setEnabled(((ReminderAdapter.ViewHolder) viewHolder).getAbsoluteAdapterPosition(), isChecked);
    }
}
