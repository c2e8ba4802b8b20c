/*
 * Saves the hours field of a reminder row when it loses focus. The typed hour is written into the
 * reminder's Calendar taken from the view model, and the time is stored back with setReminderTime.
 */
package app.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.diary.model.ReminderViewModel;

import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;

public final class HourFocusListener implements View.OnFocusChangeListener {
    public final ReminderAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public HourFocusListener(RecyclerView.ViewHolder viewHolder, ReminderAdapter reminderAdapter) {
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
            if (viewHolder.hoursText.getText().toString().length() > 0) {
                Intrinsics.checkNotNull(calendar);
                // Field 11 is Calendar.HOUR_OF_DAY, so text "7" sets the hour to 7. The Calendar
                // held by the live data is changed in place.
                calendar.set(11, Integer.parseInt(viewHolder.hoursText.getText().toString()));
            }
            ReminderViewModel reminderViewModel = reminderAdapter.viewModel;
            Intrinsics.checkNotNull(calendar);
            // An empty field keeps the old hour, but the time is still saved.
            reminderViewModel.setReminderTime(viewHolder.getAbsoluteAdapterPosition(), calendar);
        }
    }
}
