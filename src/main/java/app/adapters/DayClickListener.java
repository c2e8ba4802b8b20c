/*
 * Toggles one day flag of a reminder when its day button is tapped. It copies the reminder's day
 * string from the view model, flips the character at the captured day index and writes the whole
 * string back with setReminderDays.
 */
package app.adapters;

import android.view.View;

import app.diary.model.ReminderViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class DayClickListener implements View.OnClickListener {
    public final ReminderAdapter adapter;
    public final int position;
    public final int day;

    public DayClickListener(ReminderAdapter reminderAdapter, int position, int day) {
        this.adapter = reminderAdapter;
        this.position = position;
        this.day = day;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ReminderAdapter reminderAdapter = this.adapter;
        int position = this.position;
        int day = this.day;
        Intrinsics.checkNotNullParameter(reminderAdapter, "this$0");
        // toggles the day's flag in the '0'/'1' day mask
        StringBuilder builder = new StringBuilder(reminderAdapter.viewModel.getDays(position).getValue());
        Object days = reminderAdapter.viewModel.getDays(position).getValue();
        Intrinsics.checkNotNull(days);
        // Example: days "0100000" with day 1 gives "0000000", and with day 0 gives "1100000"; any
        // character other than '1' becomes '1'. day must be below the string length, or setCharAt
        // throws.
        builder.setCharAt(day, ((String) days).charAt(day) == '1' ? '0' : '1');
        ReminderViewModel reminderViewModel = reminderAdapter.viewModel;
        String text = builder.toString();
        Intrinsics.checkNotNullExpressionValue(text, "builder.toString()");
        // position is the value captured when the listener was made, not read again from a holder.
        reminderViewModel.setReminderDays(text, position);
    }
}
