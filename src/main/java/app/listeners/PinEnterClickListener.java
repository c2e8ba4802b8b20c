package app.listeners;

import android.view.View;
import android.widget.Toast;

import app.adapters.AudioListAdapter;
import app.dialog.MoodChooserDialog;
import app.dialog.PinRecoveryDataDialog;
import quotes.QuotesFragment;

import com.lannero.diary.activity.CodelockActivity;

import journal.notebook.memoir.write.diary.R;

/**
 * A [View.OnClickListener] implementation whose action depends on [mode].
 * <p>
 * - Mode 0: Submits the entered PIN in the [CodelockActivity] and opens the recovery data dialog.
 * - Mode 1: Toggles the check box of an audio list item.
 * - Mode 2: Dismisses the [MoodChooserDialog].
 * - Other: Shares the current quote.
 *
 * @param target  Action target — [CodelockActivity], [AudioListAdapter.AudioViewHolder], [MoodChooserDialog] or [QuotesFragment].
 * @param mode    Determines the designated operation.
 */
public final class PinEnterClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public PinEnterClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                CodelockActivity activity = (CodelockActivity) this.target;
                // Fewer than four digits shows a toast and opens no dialog.
                if (activity.pinIndex < 4) {
                    String message = activity.getString(R.string.toast_pin_too_short);
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                } else {
                    new PinRecoveryDataDialog();
                    char[] pinBuffer = activity.pinBuffer;
                    PinRecoveryDataDialog.Companion.newInstance(2, pinBuffer).show(activity.getSupportFragmentManager(), null);
                }
                break;
            case 1:
                AudioListAdapter.AudioViewHolder holder = (AudioListAdapter.AudioViewHolder) this.target;
                // Flips the current state. setChecked also notifies any checked-change listener on
                // the box.
                holder.checkBox.setChecked(!holder.checkBox.isChecked());
                break;
            case 2:
                MoodChooserDialog moodDialog = (MoodChooserDialog) this.target;
                moodDialog.dismiss();
                break;
            default:
                QuotesFragment quotesFragment = (QuotesFragment) this.target;
                quotesFragment.shareQuote();
        }
    }
}
