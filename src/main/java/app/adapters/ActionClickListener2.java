/*
 * Click handler whose action is chosen by kind, with first and second holding the objects that
 * case needs. Only kind 0 has a branch: it hands the ReminderAdapter and its holder to
 * adjustMinutes with false. Any other kind does nothing on click.
 */
package app.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import kotlin.jvm.internal.Intrinsics;

/**
 * kind 0 expects a ReminderAdapter and its holder.
 */
public final class ActionClickListener2 implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public ActionClickListener2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ReminderAdapter reminderAdapter = (ReminderAdapter) this.first;
                RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) this.second;
                Intrinsics.checkNotNullParameter(reminderAdapter, "this$0");
                Intrinsics.checkNotNullParameter(viewHolder, "$holder");
                // The objects must match kind 0's types, or the casts throw ClassCastException;
                // SetEnabledClickListener makes the same call with true.
                reminderAdapter.adjustMinutes((ReminderAdapter.ViewHolder) viewHolder, false);
                return;
        }
    }
}
