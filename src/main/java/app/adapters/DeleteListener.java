/*
 * Deletes one reminder row when its delete control is tapped. It drops the row's entries from four
 * view model collections and its five preference keys, then moves every stored reminder after it
 * down by one id and lowers lastId. It also cancels the reminder for that position and lowers
 * newReminderHour when the last row goes. Last, it removes the item from the adapter list and
 * notifies the RecyclerView.
 */
package app.adapters;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.backup.PreferencesHelper;
import app.diary.model.ReminderEntry;
import app.diary.model.ReminderViewModel;
import app.util.CommonUtils;
import kotlin.jvm.internal.Intrinsics;
import app.util.PreferenceUtils;

public final class DeleteListener implements View.OnClickListener {
    public final ReminderAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public DeleteListener(RecyclerView.ViewHolder viewHolder, ReminderAdapter reminderAdapter) {
        this.adapter = reminderAdapter;
        this.holder = viewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ReminderAdapter reminderAdapter = this.adapter;
        RecyclerView.ViewHolder holder = this.holder;
        Intrinsics.checkNotNullParameter(reminderAdapter, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        RecyclerView.ViewHolder viewHolder = (ReminderAdapter.ViewHolder) holder;
        ReminderViewModel reminderViewModel = reminderAdapter.viewModel;
        // Every index-based removal below uses this bound row index, so all of them run before the
        // adapter is notified.
        int position = viewHolder.getAbsoluteAdapterPosition();
        reminderViewModel.timeLiveData.remove(position);
        reminderViewModel.enabledLiveData.remove(position);
        reminderViewModel.daysLiveData.remove(position);
        reminderViewModel.activeLiveData.remove(position);
        PreferencesHelper appPreferences = reminderViewModel.settings;
        appPreferences.prefs.edit().remove("isReminderOn" + position).apply();
        appPreferences.prefs.edit().remove("reminderDays" + position).apply();
        appPreferences.prefs.edit().remove("reminderTime" + position).apply();
        appPreferences.prefs.edit().remove("reminderId:" + position).apply();
        appPreferences.prefs.edit().remove("pendingState" + position).apply();
        // Example: deleting position 1 with lastId 3 rewrites the reminders stored under ids 2 and
        // 3 as ids 1 and 2; when position+1 is above lastId nothing moves.
        int id = position + 1;
        int lastId = appPreferences.prefs.getInt("lastId", -1);
        // every later reminder moves down by one id
        if (id <= lastId) {
            while (true) {
                ReminderEntry reminder = appPreferences.getReminder(id);
                // The old keys are removed before saveReminder writes the record under its new id,
                // so each slot ends up holding the reminder that followed it.
                appPreferences.prefs.edit().remove("isReminderOn" + id).apply();
                appPreferences.prefs.edit().remove("reminderDays" + id).apply();
                appPreferences.prefs.edit().remove("reminderTime" + id).apply();
                appPreferences.prefs.edit().remove("reminderId:" + id).apply();
                appPreferences.prefs.edit().remove("pendingState" + id).apply();
                reminder.reminderId = id - 1;
                appPreferences.saveReminder(reminder);
                if (id == lastId) {
                    break;
                }
                id++;
            }
        }
        // lastId is read again instead of reusing the earlier value, then stored one lower; with
        // the -1 default it would become -2.
        int newLastId = appPreferences.prefs.getInt("lastId", -1) - 1;
        PreferenceUtils.putInt(appPreferences.prefs, "lastId", newLastId);
        Context context = viewHolder.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "holder.itemView.context");
        // getAbsoluteAdapterPosition still gives the deleted row's index here because
        // notifyItemRangeRemoved has not yet been called.
        CommonUtils.cancelReminder(context, viewHolder.getAbsoluteAdapterPosition());
        // newReminderHour (default 18) drops by one only when the deleted row was the last one; an
        // unset helper throws UninitializedPropertyAccessException.
        if (viewHolder.getAbsoluteAdapterPosition() == reminderAdapter.reminders.size() - 1) {
            PreferencesHelper preferencesHelper = reminderAdapter.helper;
            if (preferencesHelper == null) {
                Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                throw null;
            }
            int newHour = preferencesHelper.prefs.getInt("newReminderHour", 18) - 1;
            PreferenceUtils.putInt(preferencesHelper.prefs, "newReminderHour", newHour);
        }
        reminderAdapter.reminders.remove(viewHolder.getAbsoluteAdapterPosition());
        int removedPosition = viewHolder.getAbsoluteAdapterPosition();
        reminderAdapter.notifyItemRangeRemoved(removedPosition, 1);
        int changedStart = removedPosition;
        // Rows from the removed index to the new end are rebound so their positions match again;
        // e.g. removing index 1 from five reminders leaves four and rebinds 3 rows from index 1.
        int changedCount = reminderAdapter.reminders.size() - removedPosition;
        reminderAdapter.notifyItemRangeChanged(changedStart, changedCount, null);
    }
}
