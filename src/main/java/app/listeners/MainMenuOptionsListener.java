/*
 * Menu-item listener tied to one MainActivity. Each click opens a fresh ExportNotesDialog through
 * the activity's support fragment manager, with no tag.
 */
package app.listeners;

import android.view.MenuItem;

import app.dialog.ExportNotesDialog;
import com.lannero.diary.activity.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class MainMenuOptionsListener implements MenuItem.OnMenuItemClickListener {

    public final MainActivity activity;

    public MainMenuOptionsListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem it) {
        MainActivity this$0 = this.activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(it, "it");
        new ExportNotesDialog().show(this$0.getSupportFragmentManager(), null);
        // Returning true marks the click as consumed, so the menu does no further handling.
        return true;
    }
}
