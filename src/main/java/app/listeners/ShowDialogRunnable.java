/*
 * Shows the achievements dialog on the main activity only while the activity is resumed; in any
 * other lifecycle state the run does nothing.
 */
package app.listeners;

import androidx.lifecycle.Lifecycle;

import app.dialog.AchievementsDialogFragment;
import com.lannero.diary.activity.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ShowDialogRunnable implements Runnable {
    public final MainActivity activity;

    public ShowDialogRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity activity_ = this.activity;
        Intrinsics.checkNotNullParameter(activity_, "this$0");
        // Showing a DialogFragment after the activity has saved its state throws
        // IllegalStateException, which the RESUMED check avoids.
        if (activity_.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            new AchievementsDialogFragment().show(activity_.getSupportFragmentManager(), null);
        }
    }
}
