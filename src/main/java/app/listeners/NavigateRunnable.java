/*
 * Passes NoteListFragment's class to the main activity's fragmentHelper when run, and throws
 * UninitializedPropertyAccessException if that helper has not been assigned yet.
 */
package app.listeners;

import app.ui2.NoteListFragment;
import com.lannero.diary.activity.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class NavigateRunnable implements Runnable {
    public final MainActivity activity;

    public NavigateRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity this_ = this.activity;
        Intrinsics.checkNotNullParameter(this_, "this$0");
        androidx.lifecycle.s fragmentHelper = this_.fragmentHelper;
        if (fragmentHelper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentHelper");
            // Never reached, since the call above always throws; it only ends the branch so
            // fragmentHelper is known to be non-null below.
            throw null;
        }
        fragmentHelper.e(NoteListFragment.class);
    }
}
