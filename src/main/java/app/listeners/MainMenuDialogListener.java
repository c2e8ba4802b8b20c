/*
 * Menu-item listener tied to one MainActivity. Each click opens a fresh DeleteNoteDialog2 through
 * the activity's support fragment manager, with no tag.
 */
package app.listeners;

import android.view.MenuItem;

import app.dialog.DeleteNoteDialog2;
import com.lannero.diary.activity.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class MainMenuDialogListener implements MenuItem.OnMenuItemClickListener {

    public final MainActivity activity;

    public MainMenuDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem it) {
        MainActivity this$0 = this.activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(it, "it");
        new DeleteNoteDialog2().show(this$0.getSupportFragmentManager(), null);
        // Returning true marks the click as consumed, so the menu does no further handling.
        return true;
    }
}
