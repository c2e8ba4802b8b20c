package app.listeners;

import app.util.PreferenceUtils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.backup.PreferencesHelper;
import app.constants2.AppStrings;
import app.dialog.GoogleRateDialogFragment;
import app.ui2.MeFragment;
import quotes.QuotesFragment;

import com.lannero.diary.activity.CodelockActivity;

import journal.notebook.memoir.write.diary.R;

/**
 * A [View.OnClickListener] implementation whose action depends on [mode].
 * <p>
 * In mode 0 it removes the last entered digit from the PIN input in the [CodelockActivity],
 * updating both the internal PIN buffer and the visual indicator (circle)
 * representing each entered digit.
 *
 * @param target Action target — [CodelockActivity], [GoogleRateDialogFragment], [MeFragment] or [QuotesFragment].
 * @param mode   Determines the operation (0 = remove digit, 1 = never show rating dialog again,
 *               2 = open link in browser, other = previous quote).
 */
public final class PinDeleteClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public PinDeleteClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                CodelockActivity activity = (CodelockActivity) this.target;
                int index;
                // With no digits entered the click does nothing, so pinIndex never drops below 0.
                if (activity.pinIndex > 0) {
                    index = activity.pinIndex - 1;
                    activity.pinIndex = index;
                    activity.pinBuffer[index] = Character.MIN_VALUE;
                    index = activity.pinIndex;
                    activity.pinDots.get(index).setImageResource(R.drawable.hidden_codelock_empty_circle);
                }
                break;
            case 1:
                GoogleRateDialogFragment rateDialog = (GoogleRateDialogFragment) this.target;
                PreferencesHelper preferencesHelper = rateDialog.preferencesHelper;

                // Writes the same never-again key as the store action in
                // DialogActionClickListener, but opens no store page.
                PreferenceUtils.putBoolean(preferencesHelper.prefs, "googlePlayDialogNeverButtonPressed", true);
                rateDialog.dismiss();
                break;
            case 2:
                MeFragment meFragment = (MeFragment) this.target;
                com.bumptech.glide.manager.g.x(meFragment.requireContext(), false);

                try {
                    // If no app can open the link, a short toast is shown and the exception goes
                    // no further.
                    meFragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(AppStrings.browserUri)));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(meFragment.getContext(), meFragment.getString(R.string.unable_to_open_browser), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                QuotesFragment quotesFragment = (QuotesFragment) this.target;
                quotesFragment.previousQuote();
        }
    }
}
