package app.listeners;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import app.files.ArrayUtils;
import app.util2.StringChars;

import editor.TextFormattingController;

import com.lannero.diary.activity.CodelockActivity;
import com.lannero.diary.activity.MainActivity;

import java.util.Objects;

import journal.notebook.memoir.write.diary.R;

/**
 * A [View.OnClickListener] implementation that handles
 * numeric keypad input for PIN entry in [CodelockActivity].
 * <p>
 * Each click appends the selected digit to the PIN buffer,
 * updates the corresponding dot indicator, and verifies
 * the PIN once four digits are entered.
 *
 * @param target  Action target — [CodelockActivity] for PIN input or [ColorHolder] with the line spacing.
 * @param payload Secondary parameter — [TextView] for PIN input or [TextFormattingController] for spacing.
 * @param mode    Determines the operation (0 = PIN entry, other = line spacing decrement).
 */
public final class PinKeypadClickListener implements View.OnClickListener {
    /**
     * 0 handles PIN digits, any other value lowers line spacing. target and payload must match the
     * chosen branch.
     */
    public final int mode;

    public final Object target;

    public final Object payload;

    public PinKeypadClickListener(int mode, Object target, Object payload) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                CodelockActivity activity = (CodelockActivity) this.target;
                TextView textView = (TextView) this.payload;
                char[] pinBuffer;
                // At most four digits are accepted. This branch never raises pinIndex above 4.
                if (activity.pinIndex < 4) {
                    pinBuffer = activity.pinBuffer;
                    String digit = textView.getText().toString();
                    // Only the first character of the key's label is stored.
                    pinBuffer[activity.pinIndex] = digit.charAt(0);
                    activity.pinDots.get(activity.pinIndex).setImageResource(R.drawable.hidden_codelock_full_circle);
                    ++activity.pinIndex;
                }

                // The check runs only when sourceMode is 0 and the fourth digit is in. Other
                // source modes only fill the buffer here.
                if (activity.sourceMode == 0 && activity.pinIndex == 4) {
                    pinBuffer = activity.pinBuffer;
                    // Objects.equals avoids a NullPointerException if no code is stored.
                    if (Objects.equals(String.valueOf(pinBuffer), activity.getPrefs().getCodelock())) {
                        activity.getPrefs().prefs.edit().putBoolean("pinCodeSend", false).apply();
                        Intent intent = new Intent(activity, MainActivity.class);
                        intent.putExtra("source", 1);
                        activity.startActivity(intent);
                        // finishAffinity also closes the lock screen's task, so back does not
                        // return to it.
                        activity.finishAffinity();
                    } else {
                        Handler handler = new Handler();
                        // A wrong PIN is handled 300 ms later, so the fourth filled dot stays
                        // visible briefly.
                        handler.postDelayed(new DelayedActionRunnable(0, activity), 300L);
                    }
                }
                break;
            default:
                kotlin.jvm.internal.Ref.IntRef lineSpacing = (kotlin.jvm.internal.Ref.IntRef) this.target;
                TextFormattingController controller = (TextFormattingController) this.payload;
                int previousSpacing = lineSpacing.element;
                // Spacing drops by 20 only while the result stays above 60. For example, 100
                // becomes 80, but 80 stays 80 because 60 is not above 60.
                if (previousSpacing - 20 > 60) {
                    lineSpacing.element = previousSpacing - 20;
                }

                // The controller always receives both values, even when they are equal.
                controller.onLineSpacingChanged(previousSpacing, lineSpacing.element);
        }
    }
}
