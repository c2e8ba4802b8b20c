/*
 * Saves the minutes field of a reminder row when it loses focus. The typed minute is written into
 * the reminder's Calendar taken from the view model, and the time is stored back with
 * setReminderTime.
 */
package app.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.diary.model.ReminderViewModel;

import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;

public final class MinuteFocusListener implements View.OnFocusChangeListener {
    public final ReminderAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public MinuteFocusListener(RecyclerView.ViewHolder viewHolder, ReminderAdapter reminderAdapter) {
        this.adapter = reminderAdapter;
        this.holder = viewHolder;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        ReminderAdapter reminderAdapter = this.adapter;
        RecyclerView.ViewHolder holder = this.holder;
        Intrinsics.checkNotNullParameter(reminderAdapter, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        ReminderAdapter.ViewHolder viewHolder = (ReminderAdapter.ViewHolder) holder;
        // Gaining focus is ignored, and so is a holder with no adapter position, which
        // getAbsoluteAdapterPosition reports as -1.
        if (!hasFocus && viewHolder.getAbsoluteAdapterPosition() >= 0) {
            Calendar calendar = reminderAdapter.viewModel.getTime(viewHolder.getAbsoluteAdapterPosition()).getValue();
            if (viewHolder.minutesText.getText().toString().length() > 0) {
                Intrinsics.checkNotNull(calendar);
                // Field 12 is Calendar.MINUTE, so text "30" sets the minute to 30. The Calendar
                // held by the live data is changed in place.
                calendar.set(12, Integer.parseInt(viewHolder.minutesText.getText().toString()));
            }
            ReminderViewModel reminderViewModel = reminderAdapter.viewModel;
            Intrinsics.checkNotNull(calendar);
            // An empty field keeps the old minute, but the time is still saved.
            reminderViewModel.setReminderTime(viewHolder.getAbsoluteAdapterPosition(), calendar);
        }
    }
}
