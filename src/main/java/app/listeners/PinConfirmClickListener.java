/*
 * Runs one of five click actions chosen by mode, casting target to the matching type: saving a new
 * code-lock PIN, flipping the daily-quotes switch in a popup, asking a colour picker to add a
 * colour, swapping the mood dialog for a rewarded-ad dialog, or moving to the next quote.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import app.adapters.ColorPickerAdapter;
import app.backup.PreferencesHelper;
import app.dialog.MoodChooserDialog;
import app.dialog.RewardedAdDialog;
import app.files.ArrayUtils;
import quotes.QuotesFragment;

import com.lannero.diary.activity.CodelockActivity;
import com.lannero.diary.activity.MainActivity;

import journal.notebook.memoir.write.diary.R;

/**
 * A [View.OnClickListener] implementation that handles
 * click events for different UI elements across the app.
 * <p>
 * Each instance defines a different operation
 * determined by the [mode] parameter.
 *
 * @param target  Operation target — [CodelockActivity], [PopupWindow], [ColorPickerAdapter], [MoodChooserDialog] or [QuotesFragment].
 * @param mode    Designated operation (0 = save new PIN, 1 = toggle daily quotes switch, 2 = add colour,
 *                3 = dismiss and show rewarded ad dialog, other = next quote).
 */
public final class PinConfirmClickListener implements View.OnClickListener {
    public final int mode;

    public final Object target;

    public PinConfirmClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                CodelockActivity activity = (CodelockActivity) this.target;
                // pinIndex counts the digits entered; with fewer than 4, only a toast is shown and
                // the screen stays open.
                if (activity.pinIndex < 4) {
                    String message = activity.getString(R.string.toast_pin_too_short);
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                } else {
                    PreferencesHelper prefs = activity.getPrefs();
                    char[] pinBuffer = activity.pinBuffer;
                    // String.valueOf copies every char of pinBuffer, so a buffer of
                    // '1','2','3','4' is saved as "1234".
                    prefs.setCodelock(String.valueOf(pinBuffer));
                    String message = activity.getString(R.string.toast_codelock_changed);
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(activity, MainActivity.class);
                    // MainActivity is started with source set to 1, and the lock screen is
                    // finished so Back does not return to it.
                    intent.putExtra("source", 1);
                    activity.startActivity(intent);
                    activity.finish();
                }
                break;
            case 1:
                PopupWindow popup = (PopupWindow) this.target;
                SwitchCompat dailyQuotesSwitch = (SwitchCompat) popup.getContentView().findViewById(R.id.dailyQuotesSwitch);
                SwitchCompat currentSwitch = (SwitchCompat) popup.getContentView().findViewById(R.id.dailyQuotesSwitch);
                // Both lookups find the same view, so the switch is set to the inverse of its own
                // state.
                dailyQuotesSwitch.setChecked(!currentSwitch.isChecked());
                break;
            case 2:
                ColorPickerAdapter colorPickerAdapter = (ColorPickerAdapter) this.target;
                colorPickerAdapter.getAddColorListener().onAddColor();
                break;
            case 3:
                MoodChooserDialog moodDialog = (MoodChooserDialog) this.target;
                moodDialog.dismiss();
                // The dialog's context must be a MainActivity; the ad dialog is shown through its
                // fragment manager with no tag.
                MainActivity mainActivity = (MainActivity) moodDialog.requireContext();
                (new RewardedAdDialog(1)).show(mainActivity.getSupportFragmentManager(), null);
                break;
            // Modes 4 and up, and negative modes, all reach this branch, so target must then be a
            // QuotesFragment.
            default:
                QuotesFragment quotesFragment = (QuotesFragment) this.target;
                quotesFragment.nextQuote();
        }
    }
}
