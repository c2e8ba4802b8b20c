/*
 * Editor-action handler for a reminder row's hours field that moves focus on to the minutes field
 * when the keyboard's done action fires.
 */
package app.adapters;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class ImeNextListener implements TextView.OnEditorActionListener {
    public final RecyclerView.ViewHolder holder;

    public ImeNextListener(RecyclerView.ViewHolder viewHolder) {
        this.holder = viewHolder;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        RecyclerView.ViewHolder holder = this.holder;
        Intrinsics.checkNotNullParameter(holder, "$holder");
        // "done" on the hours field moves focus to the minutes field
        if (actionId == 6) {
            ReminderAdapter.ViewHolder viewHolder = (ReminderAdapter.ViewHolder) holder;
            viewHolder.minutesText.requestFocus();
            viewHolder.hoursText.clearFocus();
        }
        // Returning false leaves the action unconsumed, so the default handling still runs.
        return false;
    }
}
