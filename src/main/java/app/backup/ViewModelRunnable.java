/*
 * Reads the achievements view model held by the exporter's lazyReminders and calls checkTrophy
 * with 2 on it; any effect of that call lies in the view model.
 */
package app.backup;

import app.diary.model.AchievementsViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class ViewModelRunnable implements Runnable {
    public final NoteExporter viewModel;

    public ViewModelRunnable(NoteExporter viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void run() {
        NoteExporter viewModel = this.viewModel;
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        AchievementsViewModel reminders = viewModel.lazyReminders.getValue();
        reminders.checkTrophy(2);
    }
}
