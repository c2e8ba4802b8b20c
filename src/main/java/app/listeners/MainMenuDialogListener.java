package app.listeners;

import android.view.MenuItem;

import app.dialog.DeleteNoteDialog2;
import com.lannero.diary.activity.MainActivity;
import pe.Intrinsics;

/**
 * Shows a DeleteNoteDialog2 from the activity. Returning true marks the menu click as handled.
 */
public final class MainMenuDialogListener implements MenuItem.OnMenuItemClickListener {

    public final MainActivity activity;

    public MainMenuDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem it) {
        MainActivity this$0 = this.activity;
        int zero = MainActivity.zero;
        Intrinsics.f(this$0, "this$0");
        Intrinsics.f(it, "it");
        new DeleteNoteDialog2().j0(this$0.s(), null);
        return true;
    }
}
